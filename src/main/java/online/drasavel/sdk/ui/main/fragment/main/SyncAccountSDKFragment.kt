/*
 * Shows a form for an account name, a password, its confirmation and extra fields from the config,
 * and posts them as a sync-account request. A click on btnSync runs validate, then
 * callAPISyncAccount builds a DataSyncAccountPostAPI body and hands it to PostSyncAccountVM. Its
 * response LiveData, observed in initAPI, drives the loading, success and error handling. On
 * success the returned user is stored, and then either a web view opens, the phone verification
 * screen opens or the activity finishes. The close and cancel buttons skip syncing and report a
 * login with the stored user. The host activity's config is shared state: when it is missing, a
 * config fetch is requested and setConfigApp retries the call.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Date
import java.util.HashMap

import okhttp3.RequestBody

import org.koin.androidx.viewmodel.ext.android.viewModel

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataSyncAccountPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentSyncAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostSyncAccountVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.countdownUnLockView
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.internet.NetworkUtils

class SyncAccountSDKFragment : BaseFragmentSDK<FragmentSyncAccountSdkBinding>(),
    View.OnClickListener {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the same PostSyncAccountVM instance
     * survives configuration changes within this fragment's scope.
     */
    private val postSyncAccountVM: PostSyncAccountVM by viewModel()

    /**
     * Main-thread handler passed to showPopupMessage; onDestroy clears everything queued on it so
     * nothing runs after the fragment is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Supplies the inflater for this fragment's binding; each read creates a fresh lambda that
     * delegates to the generated inflate method.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSyncAccountSdkBinding get() {
        return { layoutInflater, viewGroup, attachToParent ->
            FragmentSyncAccountSdkBinding.inflate(
                layoutInflater,
                viewGroup,
                attachToParent
            )
        }
    }

    /**
     * Sets up the password toggles, click listeners and response observer, then fills
     * inputCustomView from config.inputRegister; when the activity has no config yet, that view is
     * not populated here.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {

        init()
        initEventClick()
        initAPI()

        val config = mainSDKActivity.config
        config?.let {
            binding.inputCustomView.setData(it.inputRegister, childFragmentManager)
        }

    }

    override fun onClick(view: View?) {

        val id = view?.id

        // id is null when view is null, which matches no branch, so such a click is ignored.
        when (id) {
            R.id.btnSync -> {
                // The request is sent and the click event logged only when every field passes
                // validate; otherwise validate has already shown the error.
                if (validate()) {
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickSyncAccount()
                    callAPISyncAccount()
                }
            }

            // Close and cancel share one path that skips syncing and ends as a plain login.
            R.id.ivCloseSync, R.id.btnCancel -> {
                onSyncAccountNone()
            }

        }

    }

    override fun onDestroy() {
        hideKeyboard()
        // Passing null removes every pending callback and message, including any queued by
        // showPopupMessage, before the fragment is torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Retry hook for a config fetch: only the type string that callAPISyncAccount passes to
     * getConfigApp triggers anything, and only when data is non-null. Any other type, including
     * the default empty string, is ignored. data itself is not read; callAPISyncAccount reads
     * mainSDKActivity.config again.
     */
    fun setConfigApp(data: ConfigModel?, typeGetConfig: String = "") {
        when (typeGetConfig) {
            "type-get-config-sync_account" -> {
                data?.let {
                    callAPISyncAccount()
                }
            }
        }
    }
    
    /**
     * Does nothing if the fragment has no context. With a config, it either posts the request or
     * toasts when offline; without one, it asks the activity to fetch config under the type that
     * setConfigApp matches.
     */
    private fun callAPISyncAccount() {
        context?.let { c ->
            val config = mainSDKActivity.config
            config?.let { dataConfig ->
                if (NetworkUtils.isNetworkConnected(c)) {
                    // The same today value goes into the body and into the signature hash, so both
                    // must come from this single read.
                    val today = DateTimeUtilsSDK.formatTimeToNumber(Date())

                    val valuePreLogin =
                        binding.etUserNameSyncAccount.text.toString().trim()
                    // Only the MD5 hash of the trimmed password is sent, and that same hash feeds
                    // the signature below.
                    val pwHashMd5 = checkNull(
                        HashUtilsSDK.hashCodeMD5(
                            binding.edtPasswordSyncAccount.text.toString().trim()
                        )
                    )

                    val deviceId = getMyDeviceId(c)

                    // Each custom field value is converted to a RequestBody and stored under the
                    // same key it had in getInputData.
                    val data = binding.inputCustomView.getInputData()
                    val requestDataMap = HashMap<String, RequestBody>()
                    data.forEach { (key, value) ->
                        requestDataMap[key] = value.convertToRequestBody()
                    }

                    // The URL is built by joining domainApi and urlSynQuickDevice with a slash, so
                    // a domain "d" and path "p" give "d/p". Arguments are positional and must stay
                    // in the order of DataSyncAccountPostAPI's constructor.
                    with(SDKManager) {
                        val body = DataSyncAccountPostAPI(
                            versionCodeGame,
                            versionCodeGame,
                            versionNameGame,
                            packageNameGame,
                            "${dataConfig.domainApi}/${dataConfig.urlSynQuickDevice}",
                            getString(R.string.APP_KEY),
                            deviceId,
                            valuePreLogin,
                            pwHashMd5,
                            requestDataMap,
                            getLocalIpAddress(),
                            "android",
                            today,
                            HashUtilsSDK.getHashCodeSyncAccount(
                                c,
                                deviceId,
                                valuePreLogin,
                                pwHashMd5,
                                today
                            ), SessionManagerSDK.getInstance().getSessionDataCPCode()
                        )

                        // The result arrives through postSyncAccountVM.response, which the
                        // observer set in initAPI handles.
                        postSyncAccountVM.callAPI(body)
                    }


                } else {//no connect to internet

                    toast(this, getString(R.string.not_connect_internet))

                }

            } ?: run {
                // Config is missing: request it with the type string that setConfigApp matches, so
                // the sync can resume once config arrives.
                mainSDKActivity.getConfigApp("type-get-config-sync_account")
            }
        }
    }

    /**
     * Attaches the show/hide toggle to both password fields; this is skipped if the fragment has
     * no context yet.
     */
    private fun init() {

        context?.let {
            it.handleHideShowPassword(
                binding.tlPasswordSyncAccount,
                binding.edtPasswordSyncAccount
            )
        }

        context?.let {
            it.handleHideShowPassword(
                binding.tlConfirmPasswordSyncAccount,
                binding.etConfirmPasswordSyncAccount
            )
        }

    }

    private fun initAPI() {

        // Observes with the fragment itself as lifecycle owner, so updates stop being delivered
        // once the fragment is destroyed.
        postSyncAccountVM.response.observe(this) { resource ->
            when (resource.status) {
                // loading
                Resource.LOADING -> {

                    showLoading()

                }

                // success
                Resource.SUCCESS -> {

                    // Both success events are tracked before handleResultSyncAccount runs, and
                    // hideLoading comes last, after that method may already have opened another
                    // screen or finished the activity.
                    with(AdjustUtilsSDK) {
                        adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS))
                    }

                    mainSDKActivity.analyticsAppManager.setEventSyncAccountSuccess()

                    handleResultSyncAccount(resource)

                    hideLoading()
                }

                // error
                Resource.ERROR -> {

                    // Loading is hidden before the failure is reported. resource.message goes
                    // through checkNull for analytics but is passed to toast as it is.
                    hideLoading()

                    with(AdjustUtilsSDK) {
                        adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
                    }

                    mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(checkNull(resource.message))

                    toast(this, resource.message)

                }
            }
        }

    }

    /**
     * getResponse takes a success handler and an error handler. The error path toasts a generic
     * message and tracks the same failure event as an ERROR status, with that generic text as the
     * reason.
     */
    private fun handleResultSyncAccount(resource: Resource<ServiceResponse<UserModel>>) {

        resource.getResponse(
            { response ->
                val userName = response.data.userName

                //save user to storage
                mainSDKActivity.userManager.storeUser(response.data)
                // The user is stored before any navigation, so onSyncAccountNone and later screens
                // can read it back through userManager.
                mainSDKActivity.userManager.storeUserNameLoginLast(userName)

                // Check if we need to show WebView banner
                val showWebView = WebViewManager.needShowBanner(
                    response.data.dataWeb,
                    response.data.linkWeb
                )

                // When a banner is needed, the web view replaces the whole success path here: no
                // onLoginSuccess callback, welcome or phone check runs.
                if (showWebView) {
                    // Navigate to WebView instead of success dialog
                    mainSDKActivity.navigateToWebView("SYNC_ACCOUNT")
                } else {
                    onSyncAccountSuccess(response.data)

                    wellComeUser(userName)

                    //check verify phone number
                    val (visible, dayLeftShowButton) =
                        PhoneVerificationManagerSDK.checkVerifyPhoneStatus(response.data)
                    // checkVerifyPhoneStatus returns whether the verify screen should open plus a
                    // day count. The callback fires only when isVerify is 1 and the count is
                    // positive: isVerify 1 with 0 days opens the screen without calling
                    // onNeedVerifyPhone.
                    if (visible) {
                        mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                        mainSDKActivity.hideShowScreen(false)
                        mainSDKActivity.openScreen("keyScreenVerifyPhone")

                        if (response.data.verifyPhoneData?.isVerify == 1 && dayLeftShowButton > 0) {
                            SDKManager.authCallback
                                ?.onNeedVerifyPhone(dayLeftShowButton)
                        }

                    } else {
                        // No phone verification is needed, so the flow ends by closing the host
                        // activity.
                        mainSDKActivity.finish()
                    }
                }

            }, {

                // Reached when the response cannot be read as a success; the user sees a generic
                // error rather than a server message.
                toast(this, getString(R.string.there_was_an_error))

                with(AdjustUtilsSDK) {
                    adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
                }

                mainSDKActivity.analyticsAppManager
                    .setEventSyncAccountFailed(getString(R.string.there_was_an_error))

            }
        )
    }

    /**
     * onLoginSuccess fires in exactly one place per branch: from the lambda handed to
     * showPopupMessage when isShowPopupSyncAccountSuccess is set, otherwise immediately.
     */
    private fun onSyncAccountSuccess(data: UserModel) {
        val isShowPopup = SDKManager.isShowPopupSyncAccountSuccess
        if (isShowPopup) {
            mainSDKActivity.showPopupMessage(
                handler,
                getString(R.string.notification),
                getString(R.string.sync_account_success),
                null,
                true
            ) {
                SDKManager.authCallback?.onLoginSuccess(data)
            }
        } else {
            SDKManager.authCallback?.onLoginSuccess(data)
        }
    }

    /**
     * Tracks a login-success event tagged with the quick_device string. It then calls
     * onLoginSuccess with the stored user, or with an empty UserModel when none is stored, so the
     * callback fires even without a user. The welcome, phone check and activity finish run only
     * when a user is stored.
     */
    fun onSyncAccountNone() {
        //no sync account
        with(AdjustUtilsSDK) {
            adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
        }

        mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.quick_device))

        SDKManager.authCallback?.onLoginSuccess(
            mainSDKActivity.userManager.getUser() ?: UserModel()
        )

        val user = mainSDKActivity.userManager.getUser()
        user?.let {

            wellComeUser(it.userName)

            //check verify phone
            val (visible, dayLeftShowButton) = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(it)
            if (visible) {
                mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                mainSDKActivity.hideShowScreen(false)
                mainSDKActivity.openScreen("keyScreenVerifyPhone")

                if (it.verifyPhoneData?.isVerify == 1 && dayLeftShowButton > 0) {
                    SDKManager.authCallback?.onNeedVerifyPhone(dayLeftShowButton)
                }

            } else {
                mainSDKActivity.finish()
            }

        }

    }

    /**
     * The fragment is the single listener for all three views, and onClick tells them apart by id.
     */
    private fun initEventClick() {
        binding.ivCloseSync.setOnClickListener(this)

        binding.btnSync.setOnClickListener(this)

        binding.btnCancel.setOnClickListener(this)
        // btnCancel starts unclickable and is then handed to countdownUnLockView with 3 and the
        // ignore label; ivCloseSync gets the same call without a label.
        binding.btnCancel.isClickable = false
        binding.ivCloseSync.countdownUnLockView(3)
        binding.btnCancel.countdownUnLockView(
            3,
            getString(R.string.ignore)
        )
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing an inline message and
     * a toast; each step that passes hides its own message. A 5-character account name fails the
     * length check, while 6 characters passes it. inputCustomView.validateInput is consulted only
     * after every built-in check passes.
     */
    private fun validate(): Boolean {

        return if (TextUtils.isEmpty(binding.etUserNameSyncAccount.text)) {
            binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
            binding.tvUserNameSyncAccountFail.text =
                getString(R.string.please_enter_your_account_name)
            toast(this, getString(R.string.please_enter_your_account_name))
            return false
        } else {
            binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
            if (TextUtils.isEmpty(binding.edtPasswordSyncAccount.text)) {
                binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
                binding.tvPasswordSyncAccountFail.text = getString(R.string.please_enter_password)
                toast(this, getString(R.string.please_enter_password))
                return false
            } else {
                binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
                if (TextUtils.isEmpty(binding.etConfirmPasswordSyncAccount.text)) {
                    binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
                    binding.tvConfirmPasswordSyncAccountFail.text =
                        getString(R.string.please_enter_confirm_password)
                    toast(this, getString(R.string.please_enter_confirm_password))
                    return false
                } else {
                    binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
                    if (binding.etUserNameSyncAccount.length() < 6) {
                        binding.tvUserNameSyncAccountFail.visibility = View.VISIBLE
                        binding.tvUserNameSyncAccountFail.text =
                            getString(R.string.account_name_must_be_more_than_6_characters)
                        toast(
                            this,
                            getString(R.string.account_name_must_be_more_than_6_characters)
                        )
                        return false
                    } else {
                        binding.tvUserNameSyncAccountFail.visibility = View.INVISIBLE
                        if (binding.edtPasswordSyncAccount.length() < 6) {
                            binding.tvPasswordSyncAccountFail.visibility = View.VISIBLE
                            binding.tvPasswordSyncAccountFail.text =
                                getString(R.string.password_must_be_more_than_6_characters)
                            toast(
                                this,
                                getString(R.string.password_must_be_more_than_6_characters)
                            )
                            return false
                        } else {
                            binding.tvPasswordSyncAccountFail.visibility = View.INVISIBLE
                            // The passwords are compared untrimmed, so two entries that differ
                            // only by surrounding spaces fail here, even though both would give
                            // the same hash after trimming.
                            if (binding.edtPasswordSyncAccount.text.toString() != binding.etConfirmPasswordSyncAccount.text.toString()) {
                                binding.tvConfirmPasswordSyncAccountFail.visibility = View.VISIBLE
                                binding.tvConfirmPasswordSyncAccountFail.text =
                                    getString(R.string.the_confirmation_password_is_incorrect)
                                toast(
                                    this,
                                    getString(R.string.the_confirmation_password_is_incorrect)
                                )
                                return false
                            } else {
                                binding.tvConfirmPasswordSyncAccountFail.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }

            if (binding.inputCustomView.validateInput()) {
                true
            } else {
                false
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; no parameters are passed in.
         */
        fun newInstance(): SyncAccountSDKFragment {
            return SyncAccountSDKFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
