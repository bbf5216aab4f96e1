/*
 * Runs the account-and-password login screen. It checks the input, builds a signed request body
 * and sends it through PostLoginVM, whose LiveData response drives the loading state, the failure
 * counter, the captcha and the post-login flow. If no config is loaded, the login call asks the
 * host activity to fetch one, and setConfigApp resumes the login when a config arrives with the
 * login tag. A successful login stores the user, then goes to a banner WebView, an optional popup
 * or straight to onLoginSuccess. The WebView's fragment result comes back through setDataLogin.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginAccountSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleHideShowPassword
import online.drasavel.sdk.utils.internet.NetworkUtils
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Login screen hosted by mainSDKActivity; it also handles its own button clicks through onClick.
 */
class LoginAccountSDKFragment : BaseFragmentSDK<FragmentLoginAccountSdkBinding>(), View.OnClickListener {

    private val postLoginVM: PostLoginVM by viewModel()
    /**
     * Set only in the ERROR branch of initAPI. It is read by callAPILoginAccount to require the
     * captcha and by resetCaptcha to show or hide the captcha view.
     */
    private var isNeedInputCaptcha: Boolean = false
    /**
     * Main-looper handler passed to every showPopupMessage call. onDestroy clears its queue so
     * popup work still pending does not run after the fragment is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the debug-chord collector started in init so that onDestroy can cancel it.
     */
    private var jobDebugLog: Job? = null
    
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginAccountSdkBinding
        get() = FragmentLoginAccountSdkBinding::inflate

    companion object {
        fun newInstance(): LoginAccountSDKFragment {
            return LoginAccountSDKFragment().apply { arguments = Bundle().apply {} }
        }
    }

    /**
     * isGetInfo marks a retry made after a config fetch. On a retry with the config still null, it
     * shows an error instead of fetching again, which stops an endless loop. Example: the first
     * tap with no config calls getConfigApp with the login tag; setConfigApp then calls this with
     * true; if the config is still missing, a toast is shown.
     */
    private fun callAPILoginAccount(isGetInfo: Boolean = false) {
        context?.let { mContext ->
            mainSDKActivity.config?.let { mConfig ->
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    // Check captcha
                    if (isNeedInputCaptcha && !binding.captchaView.checkCaptcha()) {
                        toast(getString(R.string.captcha_fail))
                        binding.captchaView.generateCode()
                    } else {
                        // The same trans value goes into both the body and the key, so the two
                        // must come from this single timestamp.
                        val trans = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        val eDataEncrypted = HashUtilsSDK.hashCodeMD5(binding.etPassword.text.toString()).checkNull()

                        val hashDeviceID = mContext.getMyDeviceId()

                        val versionCodeGame = SDKManager.versionCodeGame
                        val buildCodeGame = SDKManager.versionCodeGame
                        val versionNameGame = SDKManager.versionNameGame
                        val packageNameGame = SDKManager.packageNameGame
                        val urlBaseAPI = mConfig.domainApi + "/" + mConfig.urlLogin
                        val appKey = getString(R.string.APP_KEY)
                        val userName = binding.etUserName.text.toString().checkNull()
                        val ip = getLocalIpAddress()
                        // The key is built from the raw username text, the hashed password and
                        // trans, so it is tied to exactly what the body sends.
                        val key = HashUtilsSDK.getHashCodeLogin(mContext, binding.etUserName.text.toString(), eDataEncrypted, trans)
                        val sessionCPCode = SessionManagerSDK.getInstance().getSessionDataCPCode()

                        // The arguments are positional and must stay in the DataLoginPostAPI
                        // constructor's order.
                        val body = DataLoginPostAPI(
                            versionCodeGame,
                            buildCodeGame,
                            versionNameGame,
                            packageNameGame,
                            urlBaseAPI,
                            appKey,
                            hashDeviceID,
                            userName,
                            eDataEncrypted,
                            ip,
                            "android",
                            trans,
                            key,
                            sessionCPCode
                        )

                        postLoginVM.callAPI(body)
                    }
                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } ?: run {
                if (!isGetInfo) {
                    mainSDKActivity.getConfigApp("type-get-config-login-sdk")
                } else {
                    toast(getString(R.string.there_was_an_error))
                }
            }
        }
    }

    /**
     * Called from initAPI after the success or failure bookkeeping. It always clears loading and
     * re-enables the button first, so the screen is usable again whatever the outcome.
     */
    private fun handleResultLogin(isSuccess: Boolean, resource: Resource<ServiceResponse<UserModel>>) {
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            resource.getResponse({ response ->
                mainSDKActivity.userManager.storeUser(response.data).let {
                    // Show banner WebView
                    val needShowBanner = WebViewManager.needShowBanner(response.data.dataWeb, response.data.linkWeb)
                    // The banner path defers onLoginSuccess. The WebView answers through the
                    // WEBVIEW_RESULT_TO_FRAGMENT listener, which calls setDataLogin.
                    if (needShowBanner) {
                        mainSDKActivity.navigateToWebView("LOGIN")
                    } else {
                        // With the popup on, onLoginSuccess runs only through callbackMiss, not at
                        // once.
                        if (SDKManager.isShowPopupLoginSuccess) {
                            activity?.showPopupMessage(
                                handler,
                                getString(R.string.notification),
                                getString(R.string.login_success),
                                isCancelable = true,
                                callbackMiss = {
                                    onLoginSuccess(response.data)
                                }
                            )
                        } else {
                            onLoginSuccess(response.data)
                        }
                    }
                }
            }, {
                toast(getString(R.string.there_was_an_error))
            })
        } else {
            // For a failed login, the server message is shown, or the checkNull result when the
            // message is null.
            toast(resource.message.checkNull())
        }
    }

    /**
     * Called first from initValue.
     */
    private fun init() {
        // Login stays disabled until a config exists; setConfigApp turns it back on.
        setEnableButtonAction(mainSDKActivity.config != null)

        // Event
        mainSDKActivity.analyticsAppManager.setEventShowLogin()

        // Reset captcha
        resetCaptcha()

        // Prefills the username that initAPI stores after each successful login.
        binding.etUserName.setText(mainSDKActivity.userManager.getUserNameLoginLast())

        context?.handleHideShowPassword(binding.elPassword, binding.etPassword)

        // Long-pressing both buttons within 600 ms opens the debug log
        val valueDebugRight = MutableStateFlow(false)
        val valueDebugLeft = MutableStateFlow(false)

        // Returning true consumes the long press, so onClick does not also fire for the same
        // gesture. Each press raises its flag for 600 ms only.
        binding.btnRegister.setOnLongClickListener {
            valueDebugLeft.value = true
            CoroutineScope(Dispatchers.Default).launch {
                delay(600)
                valueDebugLeft.value = false
            }
            true
        }

        binding.btnLogin.setOnLongClickListener {
            valueDebugRight.value = true
            CoroutineScope(Dispatchers.Default).launch {
                delay(600)
                valueDebugRight.value = false
            }
            true
        }

        // Runs on Dispatchers.Default, so SDKManager.debugLog is called off the main thread. It
        // lives until onDestroy cancels the job.
        jobDebugLog = CoroutineScope(Dispatchers.Default).launch {
            // combine emits whenever either flag changes, and filter keeps only the moments when
            // both are true. Example: register pressed at 0 ms and login at 400 ms gives true and
            // true, so the log opens. A second press at 700 ms finds the first flag already false,
            // so nothing happens.
            combine(valueDebugRight, valueDebugLeft) { a, b -> a && b }
                .filter { it }
                .collect {
                    SDKManager.debugLog(mainSDKActivity)
                }
        }
    }

    /**
     * Observes with the fragment as lifecycle owner. Each status drives the button state,
     * analytics and the failure counter before handing off to handleResultLogin.
     */
    private fun initAPI() {
        postLoginVM.response.observe(this) {
            when (it.status) {
                // Success
                Resource.SUCCESS -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                    mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.account3))

                    // A success resets the play-now status and the failure counter to 0, stores
                    // the user and remembers the username for the prefill in init.
                    it.getResponse({ response ->
                        mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                        mainSDKActivity.userManager.storeLoginFailStatus(0)
                        mainSDKActivity.userManager.storeUser(response.data).let {
                            mainSDKActivity.userManager.storeUserNameLoginLast(response.data.userName)
                        }
                    }, {
                    })
                    handleResultLogin(true, it)
                }
                // Loading
                Resource.LOADING -> {
                    setEnableButtonAction(false)
                    showLoading()
                }
                // Error
                Resource.ERROR -> {
                    AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                    mainSDKActivity.analyticsAppManager.setEventLoginFailed(it.message.checkNull(), getString(R.string.account3))
                    // Fail login
                    var numberFailLogin = mainSDKActivity.userManager.getLoginFailStatus()
                    ++numberFailLogin
                    mainSDKActivity.userManager.storeLoginFailStatus(numberFailLogin)
                    // if fail >= 5 times
                    if (numberFailLogin >= 5) {
                        isNeedInputCaptcha = true
                        // The captcha view is regenerated and shown before the error toast.
                        resetCaptcha()
                    } else {
                        isNeedInputCaptcha = false
                    }
                    handleResultLogin(false, it)
                }
            }
        }
    }

    private fun initEventClick() {
        binding.btnBackLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.btnRegister.setOnClickListener(this)
    }

    /**
     * Public, because it also runs from popup callbacks and setDataLogin. The refresh modes return
     * early, so authCallback and the welcome message are skipped for them.
     */
    fun onLoginSuccess(model: UserModel) {
        if (mainSDKActivity.isRefreshUserPayment) {
            mainSDKActivity.setResultRefreshAccessTokenPayment()
            return
        } else if (mainSDKActivity.isRefreshUserEvent) {
            mainSDKActivity.setResultRefreshAccessTokenEvent()
            return
        }

        SDKManager.authCallback?.onLoginSuccess(model)

        // Print welcome
        wellComeUser(model.userName)

        // Check xac thuc otp
        val (isNeedVerifyOTP, verifyDataStatus) = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(model)
        // When verification is needed, the login screen is hidden and the verify-phone screen is
        // opened instead of finishing the activity.
        if (isNeedVerifyOTP) {
            mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
            mainSDKActivity.hideShowScreen(false)
            mainSDKActivity.openScreen("keyScreenVerifyPhone")
            // Manager device change user
            if (model.verifyPhoneData?.isVerify == 1 && verifyDataStatus > 0) {
                SDKManager.authCallback?.onNeedVerifyPhone(verifyDataStatus)
            }
        } else {
            mainSDKActivity.finish()
        }
    }

    /**
     * A new code is generated only when the view is about to become visible.
     */
    private fun resetCaptcha() {
        binding.captchaView.visibility = if (isNeedInputCaptcha) {
            binding.captchaView.generateCode()
            View.VISIBLE
        } else View.GONE
    }

    /**
     * The WebView result listener ignores its bundle, so this reads the user that
     * handleResultLogin stored. It shows an error if none is found.
     */
    private fun setDataLogin() {
        mainSDKActivity.userManager.getUser()?.let {
            if (!SDKManager.isShowPopupLoginSuccess) {
                onLoginSuccess(it)
            } else {
                activity?.showPopupMessage(
                    handler,
                    getString(R.string.notification),
                    getString(R.string.login_success),
                    isCancelable = true,
                    callbackMiss = {
                        onLoginSuccess(it)
                    }
                )
            }
        } ?: run {
            toast(getString(R.string.there_was_an_error))
        }
    }

    /**
     * Listeners and the observer are registered before setConfigApp runs, so a config already
     * present is stored at once. The init tag never triggers a login.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        // Event click
        initEventClick()
        // Init API
        initAPI()

        mainSDKActivity.config?.let {
            setConfigApp(it, "type-get-config-init")
        }

        // Registered with the fragment as lifecycle owner, so results arrive only while it is
        // active.
        parentFragmentManager.setFragmentResultListener("WEBVIEW_RESULT_TO_FRAGMENT", this) { _, _ ->
            setDataLogin()
        }
    }

    /**
     * Any exception from the binding is only logged, so callers such as setConfigApp and
     * handleResultLogin never fail here.
     */
    private fun setEnableButtonAction(isEnable: Boolean) {
        try {
            binding.btnLogin.isEnabled = isEnable
        } catch (e: java.lang.Exception) {
            Log.d(LoginAccountSDKFragment::class.java.simpleName, e.message.checkNull())
        }
    }

    /**
     * A null model only re-enables the button. A non-null model is stored, and only the login-sdk
     * tag retries the login with isGetInfo set to true.
     */
    fun setConfigApp(model: ConfigModel?, typeGetConfig: String = "") {
        setEnableButtonAction(true)
        model?.let {
            mainSDKActivity.userManager.storeConfig(it)

            when (typeGetConfig) {
                "type-get-config-login-sdk" -> {
                    callAPILoginAccount(true)
                }
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one error shows at a time.
     * Emptiness is checked before length, so an empty field gets the please-enter message. Each
     * passing check hides its label again.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding.etUserName.text)) {
            binding.tvUserNameFail.text = getString(R.string.please_enter_your_account_name)
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        } else {
            binding.tvUserNameFail.visibility = View.INVISIBLE
        }

        if (TextUtils.isEmpty(binding.etPassword.text)) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.text = getString(R.string.please_enter_password)
            return false
        } else {
            binding.tvPasswordFail.visibility = View.INVISIBLE
        }

        // Six characters pass; for example, a five-character name fails with the length message.
        if ((binding.etUserName.text?.length ?: 0) < 6) {
            binding.tvUserNameFail.text = getString(R.string.account_name_must_be_more_than_6_characters)
            binding.tvUserNameFail.visibility = View.VISIBLE
            return false
        } else {
            binding.tvUserNameFail.visibility = View.INVISIBLE
        }

        if ((binding.etPassword.text?.length ?: 0) < 6) {
            binding.tvPasswordFail.visibility = View.VISIBLE
            binding.tvPasswordFail.text = getString(R.string.password_must_be_more_than_6_characters)
            return false
        } else {
            binding.tvPasswordFail.visibility = View.INVISIBLE
        }

        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // back screen
            R.id.btnBackLogin -> {
                mainSDKActivity.closeScreen()
            }
            // Open Register
            R.id.btnRegister -> {
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickRegister()
                mainSDKActivity.openScreen("keyScreenRegister")
            }
            // Open Forgot password
            R.id.tvForgotPassword -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenForgotPassword")
            }
            // The analytics event and the request happen only after validate passes.
            R.id.btnLogin -> {
                if (validate()) {
                    hideKeyboard()
                    mainSDKActivity.analyticsAppManager.setEventClickLoginAccount()
                    callAPILoginAccount()
                }
            }
        }
    }

    /**
     * The debug collector is cancelled and handler callbacks are removed before super, so no debug
     * log or popup callback reaches a destroyed fragment.
     */
    override fun onDestroy() {
        hideKeyboard()
        jobDebugLog?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
