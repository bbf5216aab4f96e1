/*
 * Runs the registration screen: it checks the form, builds a signed register request and turns the
 * view model's result into stored user data, analytics events and the next screen. On setup it
 * wires the password toggles, the button clicks, an observer on PostRegisterVM's response and a
 * listener for the WebView result, and fills the custom input view from the activity's config when
 * one is present. A register tap disables the button and sends DataRegisterPostAPI through the
 * view model; the observer stores the user and hands off to handleResultRegister. That method
 * opens the WebView banner, shows a popup or calls onRegisterSuccess directly. When the WebView
 * later posts its result, setDataRegister reads the stored user back and finishes the same way. If
 * config is missing at send time, the activity is asked to fetch it, and setConfigApp retries the
 * send once when it receives the tag "type-get-config-register".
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
import okhttp3.RequestBody
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentRegisterSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.convertToRequestBody
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click listener, so both buttons share onClick, which dispatches on the
 * view id.
 */
class RegisterSDKFragment : BaseFragmentSDK<FragmentRegisterSdkBinding>(), View.OnClickListener {

    /**
     * Resolved through Koin; its response LiveData is observed once in initAPI.
     */
    private val postRegisterVM: PostRegisterVM by viewModel()
    /**
     * Main-looper handler passed to every showPopupMessage call; onDestroy clears it so queued
     * popup work does not run after the fragment is gone.
     */
    private var handler = Handler(Looper.getMainLooper())

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterSdkBinding
        get() = FragmentRegisterSdkBinding::inflate

    /**
     * When the activity has no config yet, the custom inputs stay empty here. setConfigApp with
     * "type-get-config-init" matches no branch, so it only re-enables the register button.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initEventClick()
        initAPI()
        val config = mainSDKActivity.config
        config?.let {
            binding.inputCustomView.setData(it.inputRegister, childFragmentManager)
            setConfigApp(it, "type-get-config-init")
        }
    }

    /**
     * Initializes the UI components of the registration fragment.
     *
     * It performs two tasks:
     * 1. Configures the visibility toggle for both the main password and confirmation password input fields.
     * 2. Sets up a listener that receives the WebView result and finishes the registration flow.
     */
    private fun init() {
        context?.let {
            it.handleHideShowPassword(binding.tlPasswordRegister, binding.edtPasswordRegister)
            it.handleHideShowPassword(binding.tlConfirmPasswordRegister, binding.edtConfirmPasswordRegister)
        }

        // The result bundle is ignored: the user shown after the WebView comes from userManager,
        // where handleResultRegister stored it before navigating to the WebView.
        parentFragmentManager.setFragmentResultListener(
            "WEBVIEW_RESULT_TO_FRAGMENT",
            this
        ) { _: String, _: Bundle ->
            setDataRegister()
        }
    }

    private fun initAPI() {
        // The fragment itself is the lifecycle owner. LOADING disables the button and shows
        // loading, SUCCESS and ERROR end in handleResultRegister, and any other status is ignored.
        postRegisterVM.response.observe(this) {
            when (it.status) {
                // Loading
                Resource.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }

                // Success
                Resource.SUCCESS -> {
                    // On a parsed response the play-now flag is cleared and the user and last user
                    // name are saved. The failure callback is empty because handleResultRegister
                    // reports that case with its own toast.
                    it.getResponse({ response ->
                        mainSDKActivity.apply {
                            userManager.storeLoginPlayNowStatus(false)
                            userManager.storeUser(response.data)
                            userManager.storeUserNameLoginLast(response.data.userName)
                        }
                    }, {})
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventRegisterSuccess()
                    handleResultRegister(true, it)
                }

                // Error
                Resource.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_REGISTER_FAILED))
                    // checkNull is applied to the error message before it goes to analytics, and
                    // handleResultRegister uses it the same way for its toast.
                    mainSDKActivity.analyticsAppManager.setEventRegisterFailed(it.message.checkNull())
                    handleResultRegister(false, it)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Loading is hidden and the button re-enabled before branching, so both outcomes leave the
     * form usable again.
     */
    private fun handleResultRegister(isSuccess: Boolean, response: Resource<ServiceResponse<UserModel>>) {
        hideLoading()
        setEnableButtonAction(true)
        when {
            isSuccess -> {
                response.getResponse({ responseData ->
                    mainSDKActivity.userManager.storeUser(responseData.data)
                    // Routing order: the banner check wins, then the popup flag, otherwise the
                    // flow finishes at once. In the banner case, completion returns later through
                    // the "WEBVIEW_RESULT_TO_FRAGMENT" listener and setDataRegister.
                    val isNeedOpenBannerPartnerRegister = WebViewManager.needShowBanner(responseData.data.dataWeb, responseData.data.linkWeb)
                    when {
                        isNeedOpenBannerPartnerRegister -> {
                            mainSDKActivity.navigateToWebView("REGISTER")
                            toast(getString(R.string.register_success))
                        }

                        // onRegisterSuccess runs inside the popup's callback, so the flow finishes
                        // only when that callback fires, not when the popup appears.
                        SDKManager.isShowPopupRegisterSuccess -> {
                            activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.register_success2), isCancelable = true) {
                                onRegisterSuccess(responseData.data)
                            }
                        }

                        else -> {
                            onRegisterSuccess(responseData.data)
                        }
                    }
                }, {
                    toast(getString(R.string.there_was_an_error))
                })
            }

            else -> {
                // On ERROR the server message, passed through checkNull, is shown as is.
                toast(response.message.checkNull())
            }
        }
    }

    /**
     * Same popup-or-finish choice as handleResultRegister but without the banner check, because
     * the banner has already been shown. A missing stored user gives a generic error toast.
     */
    private fun setDataRegister() {
        mainSDKActivity.userManager.getUser()?.let { data ->
            if (!SDKManager.isShowPopupRegisterSuccess) {
                onRegisterSuccess(data)
            } else {
                activity?.showPopupMessage(handler, getString(R.string.notification), getString(R.string.register_success2), isCancelable = true) {
                    onRegisterSuccess(data)
                }
            }
        } ?: toast(getString(R.string.there_was_an_error))
    }

    private fun initEventClick() {
        binding.btnBackRegister.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    /**
     * A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBackRegister -> {
                mainSDKActivity.closeScreen()
            }

            R.id.btnRegister -> {
                // The button is disabled before the request, so repeated taps cannot send
                // duplicates. It is enabled again by handleResultRegister, by the offline branch,
                // or by setConfigApp.
                if (validate()) {
                    setEnableButtonAction(false)
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickRegister()
                    callAPIRegister()
                }
            }
        }
    }

    /**
     * isFallbackApi limits the config fetch to one attempt. The first missing config asks the
     * activity for config; a second missing config on the retry shows an error instead of fetching
     * again. With no context, nothing happens.
     */
    private fun callAPIRegister(isFallbackApi: Boolean = false) {
        context?.let { context ->
            mainSDKActivity.config?.let { config ->
                if (NetworkUtils.isNetworkConnected(context)) {
                    // The same timeRequest goes into both the time field and the sign, so the two
                    // agree.
                    val timeRequest = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val userName = binding.etUserNameRegister.text.toString().trim()
                    val password = binding.edtPasswordRegister.text.toString().trim()
                    // The hashed password, not the raw text, is both sent as password and fed into
                    // the register signature.
                    val passwordHashTemp = HashUtilsSDK.hashCodeMD5(password).checkNull()
                    val deviceId = context.getMyDeviceId()
                    val inputData: HashMap<String, RequestBody> = hashMapOf()
                    // Each custom input value is converted to a RequestBody under its own key for
                    // the multipart map.
                    binding.inputCustomView.getInputData().forEach { (k, v) ->
                        inputData[k] = v.convertToRequestBody()
                    }

                    // versionCode and versionBuild both take SDKManager.versionCodeGame. The url
                    // is domainApi and urlRegister joined with a single "/".
                    val dataRegisterPostAPI = DataRegisterPostAPI(
                        versionCode = SDKManager.versionCodeGame,
                        versionBuild = SDKManager.versionCodeGame,
                        versionName = SDKManager.versionNameGame,
                        packageName = SDKManager.packageNameGame,
                        url = "${config.domainApi}/${config.urlRegister}",
                        appKey = getString(R.string.APP_KEY),
                        deviceID = deviceId,
                        userName = userName,
                        password = passwordHashTemp,
                        input = inputData,
                        clientIP = getLocalIpAddress(),
                        clientOS = "android",
                        time = timeRequest,
                        sign = HashUtilsSDK.getHashCodeRegister(context, userName, passwordHashTemp, timeRequest),
                        cPCode = SessionManagerSDK.getInstance().sessionDataCPCode,
                    )

                    // The view model's LOADING, SUCCESS and ERROR emissions then drive the
                    // observer set up in initAPI.
                    postRegisterVM.callAPI(dataRegisterPostAPI)

                } else {
                    setEnableButtonAction(true)
                    toast(getString(R.string.not_connect_internet))
                }

            } ?: run {
                if (!isFallbackApi) {
                    mainSDKActivity.getConfigApp("type-get-config-register")
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    /**
     * The button is re-enabled even when config is null. Only "type-get-config-register" triggers
     * a send, and it retries with isFallbackApi true, so a still-missing config ends in an error
     * toast instead of a loop.
     */
    fun setConfigApp(config: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        config?.let {
            when (typeGetConfig) {
                "type-get-config-register" -> {
                    callAPIRegister(isFallbackApi = true)
                }
            }
        }
    }

    /**
     * Any exception thrown while reaching the button through binding is swallowed, so the call has
     * no effect then instead of crashing.
     */
    private fun setEnableButtonAction(enable: Boolean) {
        try {
            binding.btnRegister.isEnabled = enable
        } catch (_: Exception) {
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its hint and a toast.
     * For example, user name "abc" with matching passwords "123456" passes the empty checks, then
     * fails the length check because 3 < 6. Lengths of exactly 6 are accepted.
     */
    private fun validate(): Boolean {
        // Account name
        if (TextUtils.isEmpty(binding.etUserNameRegister.text)) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.setText(getString(R.string.please_enter_your_account_name))
            toast(getString(R.string.please_enter_your_account_name))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE

        // Password
        if (TextUtils.isEmpty(binding.edtPasswordRegister.text)) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.setText(getString(R.string.please_enter_password))
            toast(getString(R.string.please_enter_password))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE

        // Confirm password
        if (TextUtils.isEmpty(binding.edtConfirmPasswordRegister.text)) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.setText(getString(R.string.please_enter_confirm_password))
            toast(getString(R.string.please_enter_confirm_password))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE

        // Check length Account name
        if (binding.etUserNameRegister.length() < 6) {
            binding.tvUserNameRegisterHint.visibility = View.VISIBLE
            binding.tvUserNameRegisterHint.setText(getString(R.string.account_name_must_be_more_than_6_characters))
            toast(getString(R.string.account_name_must_be_more_than_6_characters))
            return false
        }
        binding.tvUserNameRegisterHint.visibility = View.INVISIBLE

        // Check length Password
        if (binding.edtPasswordRegister.length() < 6) {
            binding.tvPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvPasswordRegisterHint.setText(getString(R.string.password_must_be_more_than_6_characters))
            toast(getString(R.string.password_must_be_more_than_6_characters))
            return false
        }
        binding.tvPasswordRegisterHint.visibility = View.INVISIBLE

        // Check password and confirm password
        if (binding.edtPasswordRegister.text.toString() != binding.edtConfirmPasswordRegister.text.toString()) {
            binding.tvConfirmPasswordRegisterHint.visibility = View.VISIBLE
            binding.tvConfirmPasswordRegisterHint.setText(getString(R.string.the_confirmation_password_is_incorrect))
            toast(getString(R.string.the_confirmation_password_is_incorrect))
            return false
        }
        binding.tvConfirmPasswordRegisterHint.visibility = View.INVISIBLE

        // Check custom input fields
        if (!binding.inputCustomView.validateInput()) return false
        return true
    }

    /**
     * Called upon a successful user registration.
     * If a payment or event flow requested a refreshed user, that flow gets its result.
     * Otherwise it notifies the SDK's authentication callback, checks whether phone verification
     * is needed, and either opens the verification screen or finishes the activity.
     *
     * @param data The [UserModel] object containing the newly registered user's information.
     */
    fun onRegisterSuccess(data: UserModel) {
        // Case 1: The registration was requested by a payment flow.
        if (mainSDKActivity.isRefreshUserPayment) {
            // In both refresh cases the flow returns its result to the activity, and neither the
            // auth callback nor phone verification runs.
            mainSDKActivity.setResultRefreshAccessTokenPayment()
        }
        // Case 2: The registration was requested by an event flow.
        else if (mainSDKActivity.isRefreshUserEvent) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
        }
        // Case 3: Standard registration behavior.
        else {
            // Notify the client application's callback that login was successful.
            SDKManager.authCallback?.onLoginSuccess(data)
            wellComeUser(data.userName)

            // Check if the user needs to verify their phone number immediately after registering.
            PhoneVerificationManagerSDK.checkVerifyPhoneStatus(data).let { (showVerifyScreen, phoneNumber) ->
                if (showVerifyScreen) {
                    // If verification is needed, log the event and open the phone verification screen.
                    mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                    // The current screen is hidden before the verification screen is opened by its
                    // key.
                    mainSDKActivity.hideShowScreen(false)
                    mainSDKActivity.openScreen("keyScreenVerifyPhone")

                    // Notify the client app that phone verification is required.
                    if (data.verifyPhoneData?.isVerify == 1 && phoneNumber > 0) {
                        SDKManager.authCallback?.onNeedVerifyPhone(phoneNumber)
                    }
                } else {
                    // If no verification is needed, finish the activity.
                    mainSDKActivity.finish()
                }
            }
        }
    }

    /**
     * Hides the keyboard and clears the popup handler before super.onDestroy.
     */
    override fun onDestroy() {
        hideKeyboard()
        // Drop pending handler callbacks.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Always attaches an empty arguments Bundle; the fragment reads no arguments.
         */
        fun newInstance() = RegisterSDKFragment().apply {
            arguments = Bundle()
        }
    }
}
