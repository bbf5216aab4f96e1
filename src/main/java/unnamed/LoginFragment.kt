/*
 * Drives the SDK login screen: quick device play, Facebook, Google, a link to the account screen,
 * and a refresh of a stored session when the screen opens. A click or a social sign-in callback
 * builds a hashed request from the stored config and device data and hands it to one of four view
 * models. Each view model's response is observed and routed to a status handler, which records
 * tracking events and then passes the result to handleResultLogin or handleRefreshUserResult.
 * Those store the user and choose between a web view banner, the sync account screen, a success
 * popup or onLoginSuccess. When config is missing, a login asks the activity for config under a
 * type key, and setConfigApp later resumes that login.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.combine

import com.facebook.login.LoginResult

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import com.facebook.FacebookException

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.LoginFbGoogleManagerSDK
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.DataVerifyModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataGetUserByAccessTokenPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginFacebookPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginGooglePostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.FragmentLoginSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.view_model.user.PostGetUserByAccessTokenVM
import online.drasavel.sdk.ui.view_model.user.PostLoginFacebookVM
import online.drasavel.sdk.ui.view_model.user.PostLoginGoogleVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getHashKey
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.showPopupMessage
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.wellComeUser
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.internet.NetworkUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Every response this screen reads is a user answer.
private typealias ServiceResponse = online.drasavel.sdk.data.network.utils_network.ServiceResponse<UserModel>
/**
 * Its status is compared with SUCCESS, ERROR and LOADING in the handlers below, and getResponse
 * splits it into a success lambda that gets the ServiceResponse and a failure lambda.
 */
private typealias Resource = online.drasavel.sdk.data.network.utils_network.Resource<ServiceResponse>

/**
 * Implements View.OnClickListener itself, so initEventClick registers this fragment on all four
 * buttons and onClick tells them apart by view id.
 */
class LoginFragment : BaseFragmentSDK<FragmentLoginSdkBinding>(),
    View.OnClickListener {


    // Set only by the Facebook success callback and read by loginWithFacebook. Keeping it on the
    // fragment lets setConfigApp retry the same login after config arrives without signing in
    // again.
    private var facebookResult: LoginResult? = null

    // Set only by the Google success callback. It holds the account, whose idToken and id are
    // later sent to the server, so a login that waited for config can be resumed.
    private var googleAccount: GoogleSignInAccount? = null

    // Assigned in initLoginManager; onClick and handleResult use it, so they must not run before
    // initValue, or the lateinit access throws.
    private lateinit var loginFbGoogleManager: LoginFbGoogleManagerSDK


    // Each view model is resolved on first use by its provider class through Koin, with this
    // fragment as the ViewModelStoreOwner. initAPI touches all four first, so they are created
    // when the observers are attached.
    private val quickDeviceVM: PostLoginQuickDeviceVM by lazy(QuickDeviceViewModelProvider(this))
    private val facebookVM: PostLoginFacebookVM by lazy(FacebookViewModelProvider(this))
    private val googleVM: PostLoginGoogleVM by lazy(GoogleViewModelProvider(this))
    private val refreshUserVM: PostGetUserByAccessTokenVM by lazy(RefreshUserViewModelProvider(this))


    // Main-looper handler handed to every showPopupMessage call; onDestroy clears its queue.
    private val handler = Handler(Looper.getMainLooper())

    // dùng cho đếm số lần Click khi muốn hiện bảng debug
    private var sdkVersionTapCount = 0

    override val bindingInflater:
            (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginSdkBinding
        get() = FragmentLoginSdkBinding::inflate

    // create gives the fragment an empty arguments Bundle, so arguments is not null when a new
    // instance is attached.
    companion object Factory {

        fun create(
        ): LoginFragment {
            val fragment: LoginFragment = LoginFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // Every activity result is passed first to the Facebook callback manager and then to the
    // Google handler; each one receives the same request code, result code and intent.
    fun handleResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        loginFbGoogleManager.callbackManager.onActivityResult(requestCode, resultCode, intent)
        loginFbGoogleManager.handleResultGoogle(requestCode, resultCode, intent)
    }

    // Order matters: init sets the first button state, the login manager exists before any click
    // can reach it, and the observers in initAPI are attached before setConfigApp can send the
    // refresh request. If config is already present, setConfigApp runs with the init key, which
    // leads to callAPIRefreshUser.
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        registerWebViewResultListener()
        initLoginManager()
        initEventClick()
        initAPI() //✅ Đăng ký LiveData
        mainSDKActivity.config?.let { setConfigApp(it, "type-get-config-init") }
        getHashKey(mainSDKActivity)

    }

    // Facebook and Google disable the buttons before the external sign-in starts; the callbacks in
    // initLoginManager enable them again on success, failure or cancel. Play Now leaves them alone
    // until its view model reports LOADING.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAccount -> {
                hideKeyboard()
                mainSDKActivity.openScreen("keyScreenLoginAccount")
            }

            R.id.btnPlayNow -> {
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickPlayNow()
                loginWithQuickDevice(false)
            }

            R.id.btnLoginFacebook -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginFacebook()
                loginFbGoogleManager.handleLoginFb(this@LoginFragment.activity)
            }

            R.id.btnLoginGoogle -> {
                setEnableButtonAction(false)
                hideKeyboard()
                mainSDKActivity.analyticsAppManager.setEventClickLoginGoogle()
                loginFbGoogleManager.handleLoginGoogle(this@LoginFragment.activity)
            }
        }

    }

    // flowJob runs in a CoroutineScope that has no link to the fragment lifecycle, so it is
    // cancelled here by hand. Clearing the handler drops any queued work posted through the
    // popups.
    override fun onDestroy() {
        hideKeyboard()
        flowJob?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // Called with the config and a type key; it stores the config, applies visibility and then
    // resumes the step named by the key. The login keys match the ones this fragment passes to
    // getConfigApp, and each is resumed with isGetServerConfig true, so a config that is still
    // missing ends in an error toast instead of another fetch. A null config only enables the
    // buttons again.
    fun setConfigApp(configModel: ConfigModel?, typeGetConfig: String){
        setEnableButtonAction(true)
        if (configModel != null) {
            mainSDKActivity.userManager.storeConfig(configModel)
            binding.apply {
                if (btnPlayNow != null) {
                    // A flag hides its view only when it equals "0"; any other value, null
                    // included, shows it. Example: FB "0" and GG "1" hide the Facebook button and
                    // the padding, show the Google button, and keep clOr visible, because clOr
                    // hides only when both flags are "0".
                    btnPlayNow.visibility = if (configModel.isShowQuickPlay == "0") View.GONE else View.VISIBLE
                    btnLoginFacebook.visibility = if (configModel.isShowLoginFB == "0") View.GONE else View.VISIBLE
                    btnLoginGoogle.visibility = if (configModel.isShowLoginGG == "0") View.GONE else View.VISIBLE
                    viewPaddingLoginSocial.visibility =
                        if (configModel.isShowLoginFB == "0" || configModel.isShowLoginGG == "0") View.GONE else View.VISIBLE
                    clOr.visibility =
                        if (configModel.isShowLoginFB == "0" && configModel.isShowLoginGG == "0") View.GONE else View.VISIBLE
                }
                // Any other key does nothing, and the init key only starts a session refresh.
                when (typeGetConfig) {
                    "type-get-config-login-facebook" -> loginWithFacebook(true)
                    "type-get-config-login-google" -> loginWithGoogle(true)
                    "type-get-config-login-play-now" -> loginWithQuickDevice(true)
                    "type-get-config-init" -> callAPIRefreshUser()
                }
            }
        }
    }

    // Bound to this fragment's lifecycle, so results are delivered only while it is at least
    // started. An action that is missing or unknown is ignored.
    private fun registerWebViewResultListener() {
        // Lắng nghe kết quả từ key "WEBVIEW_RESULT_TO_FRAGMENT"
        parentFragmentManager.setFragmentResultListener("WEBVIEW_RESULT_TO_FRAGMENT", this) { _, bundle ->
            val action: String? = bundle.getString("keyResultAction")

            when (action) {
                "SET_DATA_LOGIN" ->  setDataLogin()
                "SET_DATA_REFRESH_USER" ->  handleRefreshUser()
                // A sync account banner ends the same way as a refreshed user.
                "SET_DATA_SYNC_ACCOUNT" ->  handleRefreshUser()
            }
        }
    }

    // The callbacks split into two groups: success with a non-null result enables the buttons and
    // starts the server login, while cancel and failure call resetLoginState, which also signs out
    // of the social provider and the SDK user.
    private fun initLoginManager() {
        loginFbGoogleManager = LoginFbGoogleManagerSDK(mainSDKActivity, object : LoginFbGoogleManagerSDK.CallBackLogin {
            override fun onCancel() {
                resetLoginState()
                toast(getString(R.string.login_cancelled))
            }

            // A null account only shows the failure toast; googleAccount keeps any earlier value.
            override fun onLoginGoogleSuccess(account: GoogleSignInAccount?) {
                setEnableButtonAction(true)
                if (account != null) {
                    googleAccount = account
                    loginWithGoogle(false)
                } else {
                    toast(getString(R.string.login_google_failed))
                }
            }

            override fun onLoginGoogleFailed() {
                resetLoginState()
                toast(getString(R.string.login_google_failed))
            }

            // A null result only shows the failure toast; facebookResult keeps any earlier value.
            override fun onLoginFacebookSuccess(result: LoginResult?) {
                setEnableButtonAction(true)
                if (result != null) {
                    facebookResult = result
                    loginWithFacebook(false)
                } else {
                    toast(getString(R.string.login_facebook_failed))
                }
            }

            // The toast shows the exception message after checkNull, and the same message is sent
            // as a failed Facebook login event.
            override fun onLoginFacebookFailed(error: FacebookException?) {
                resetLoginState()
                toast(error?.message.checkNull())
                mainSDKActivity.analyticsAppManager.setEventLoginFailed(
                    "Facebook signInResult:failed message=${error?.message}", getString(
                    R.string.facebook))
            }
        })
    }

    // Needs a context, config and a network connection. The timestamp is formatted once and used
    // both as a field and as input to the hash, so the two always agree. Without config the method
    // only asks the activity for config under the play-now key, unless it is already a retry.
    private fun loginWithQuickDevice(isGetServerConfig: Boolean) {
        context?.let { ctx ->
            val config_app: ConfigModel? = mainSDKActivity.config
            if (config_app != null) {
                if (NetworkUtils.isNetworkConnected(ctx)) {
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(ctx)
                    val param = DataLoginQuickDevicePostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        config_app.domainApi + "/" + config_app.urlLoginQuickDevice,
                        getString(R.string.APP_KEY),
                        deviceId,
                        getLocalIpAddress(),
                        "android",
                        timeStamp,
                        HashUtilsSDK.getHashCodeLoginQuickDevice(ctx, deviceId, timeStamp),
                        SessionManagerSDK.getInstance().sessionDataCPCode
                    )

                    // The result comes back through quickDeviceVM.response, which initAPI routes
                    // to handleQuickDeviceLoginStatus; this method returns without waiting.
                    quickDeviceVM.callAPI(param)

                } else {
                    toast(getString(R.string.not_connect_internet))
                }
            } else {
                if (isGetServerConfig) {
                    toast(getString(R.string.there_was_an_error))
                } else {
                    // setConfigApp resumes this login with true once config is delivered under
                    // this key.
                    mainSDKActivity.getConfigApp("type-get-config-login-play-now")
                }
            }
        }
    }

    // Works like loginWithQuickDevice, but also sends the Facebook access token and user id, each
    // passed through checkNull; the hash is built from both plus the timestamp.
    private fun loginWithFacebook(isGetServerConfig: Boolean) {
        if (facebookResult != null) {
            val token = facebookResult?.accessToken?.token.checkNull()
            val userId = facebookResult?.accessToken?.userId.checkNull()
            context?.let { ctx ->
                val config_app: ConfigModel? = mainSDKActivity.config
                if (config_app != null) {
                    if (NetworkUtils.isNetworkConnected(ctx)) {
                        val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        val deviceId = getMyDeviceId(ctx)
                        val param = DataLoginFacebookPostAPI(
                            SDKManager.versionCodeGame,
                            SDKManager.versionCodeGame,
                            SDKManager.versionNameGame,
                            SDKManager.packageNameGame,
                            config_app.domainApi + "/" + config_app.urlFBAccessToken,
                            getString(R.string.APP_KEY),
                            userId,
                            token,
                            deviceId,
                            getLocalIpAddress(),
                            "android",
                            timeStamp,
                            HashUtilsSDK.getHashCodeLoginFB(ctx, token, userId, timeStamp),
                            SessionManagerSDK.getInstance().sessionDataCPCode
                        )

                        facebookVM.callAPI(param)

                    } else {
                        toast(getString(R.string.not_connect_internet))
                    }
                } else {
                    if (isGetServerConfig) {
                        toast(getString(R.string.there_was_an_error))
                    } else {
                        mainSDKActivity.getConfigApp("type-get-config-login-facebook")
                    }
                }
            }

        } else {
            // Reached when no Facebook sign-in result has been stored yet.
            toast(getString(R.string.login_facebook_failed))
        }
    }

    // Works like loginWithFacebook, but with the Google idToken and account id. When config is
    // missing, a config error toast is shown before the retry decision, so a retry that fails
    // shows two toasts.
    private fun loginWithGoogle(isGetServerConfig: Boolean) {
        if (googleAccount != null) {
            val token = googleAccount?.idToken.checkNull()
            val userId = googleAccount?.id.checkNull()

            context?.let { ctx ->
                val config_app: ConfigModel? = mainSDKActivity.config
                if (config_app != null) {
                    if (NetworkUtils.isNetworkConnected(ctx)) {
                        val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                        val deviceId = getMyDeviceId(ctx)
                        val param = DataLoginGooglePostAPI(
                            SDKManager.versionCodeGame,
                            SDKManager.versionCodeGame,
                            SDKManager.versionNameGame,
                            SDKManager.packageNameGame,
                            config_app.domainApi + "/" + config_app.urlGGAccessToken,
                            getString(R.string.APP_KEY),
                            userId,
                            token,
                            deviceId,
                            getLocalIpAddress(),
                            "android",
                            timeStamp,
                            HashUtilsSDK.getHashCodeLoginGG(ctx, token, userId, timeStamp),
                            SessionManagerSDK.getInstance().sessionDataCPCode
                        )
                        // The answer arrives at handleGoogleLoginStatus through googleVM.response.
                        googleVM.callAPI(param)
                    } else {
                        toast(getString(R.string.not_connect_internet))
                    }
                } else {
                    toast(getString(R.string.config_app_missing_data_error))
                    if (isGetServerConfig) {
                        toast(getString(R.string.there_was_an_error))
                    } else {
                        mainSDKActivity.getConfigApp("type-get-config-login-google")
                    }
                }
            }
        } else {
            toast(getString(R.string.login_google_failed))
        }
    }

    // Resource status: 90 = success, 91 = loading, 92 = failed
    private fun handleSyncAccountStatus(result: Resource) {
        when (result.status) {
            Resource.SUCCESS -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS))
                mainSDKActivity.analyticsAppManager.setEventSyncAccountSuccess()
                handleRefreshUserResult(result)
            }

            Resource.ERROR -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED))
                mainSDKActivity.analyticsAppManager.setEventSyncAccountFailed(result.message.checkNull())
                handleResultLogin(false, result)
                mainSDKActivity.userManager.logout()
            }

            Resource.LOADING -> {
                setEnableButtonAction(false)
                showLoading()
            }
        }
    }

    // Success marks the session as a play-now login and clears the last stored user name before
    // handleResultLogin stores the user. The play-now flag later decides whether an account
    // without isSyn goes to the sync screen.
    private fun handleQuickDeviceLoginStatus(result: Resource) {
        when (result.status) {
            Resource.SUCCESS -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.quick_device))
                mainSDKActivity.userManager.storeLoginPlayNowStatus(true)
                mainSDKActivity.userManager.storeUserNameLoginLast("")
                handleResultLogin(true, result)
            }

            Resource.ERROR -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                mainSDKActivity.analyticsAppManager.setEventLoginFailed(result.message.checkNull(), getString(R.string.quick_device))
                handleResultLogin(false, result)
            }

            Resource.LOADING -> {
                setEnableButtonAction(false)
                showLoading()
            }
        }
    }

    // Same as the quick device handler, except the play-now flag is stored as false and events are
    // tagged as Facebook.
    private fun handleFacebookLoginStatus(result: Resource) {
        when (result.status) {
            Resource.SUCCESS -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.facebook))
                mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                mainSDKActivity.userManager.storeUserNameLoginLast("")
                handleResultLogin(true, result)
            }

            Resource.ERROR -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                mainSDKActivity.analyticsAppManager.setEventLoginFailed(result.message.checkNull(), getString(R.string.facebook))
                handleResultLogin(false, result)
            }

            Resource.LOADING -> {
                setEnableButtonAction(false)
                showLoading()
            }
        }
    }

    // Same as the Facebook handler, but events are tagged as Google.
    private fun handleGoogleLoginStatus(result: Resource) {
        when (result.status) {
            Resource.SUCCESS -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_SUCCESS))
                mainSDKActivity.analyticsAppManager.setEventLoginSuccess(getString(R.string.google))
                mainSDKActivity.userManager.storeLoginPlayNowStatus(false)
                mainSDKActivity.userManager.storeUserNameLoginLast("")
                handleResultLogin(true, result)
            }

            Resource.ERROR -> {
                AdjustUtilsSDK.adjustTrackEvent(getString(R.string.ADJUST_EVENT_TOKEN_LOGIN_FAILED))
                mainSDKActivity.analyticsAppManager.setEventLoginFailed(result.message.checkNull(), getString(R.string.google))
                handleResultLogin(false, result)
            }

            Resource.LOADING -> {
                setEnableButtonAction(false)
                showLoading()
            }
        }
    }

    // Loading ends and the buttons are enabled first, whatever the outcome. A stored user is
    // checked in this order: web view banner, then a play-now account with isSyn 0 (sent to the
    // sync screen), then popup or onLoginSuccess. A null user or a failed response logs the user
    // out.
    private fun handleRefreshUserResult(result: Resource) {
        hideLoading()
        setEnableButtonAction(true)
        result.getResponse(
            { response: ServiceResponse ->
                val user = response.data
                if (user != null) {
                    mainSDKActivity.userManager.storeUser(user)
                    val isPlayNow = mainSDKActivity.userManager.loginPlayNowStatus

                    if (WebViewManager.needShowBanner(user.dataWeb, user.linkWeb)) {
                        // The banner comes back through the web view result listener with an
                        // action, which handleRefreshUser or setDataLogin finishes.
                        mainSDKActivity.navigateToWebView("REFRESH_USER")
                    } else if (isPlayNow && user.isSyn == 0) {
                        mainSDKActivity.openScreen("keyScreenSyncAccount")
                    } else {
                        if (SDKManager.isShowPopupRefreshUserSuccess) {
                            // The popup action is a RefreshSuccessAction, so onLoginSuccess runs
                            // only after the user acts on the popup.
                            activity?.showPopupMessage(
                                handler,
                                getString(R.string.notification),
                                getString(R.string.login_success),
                                null,
                                true,
                                RefreshSuccessAction(this, response)
                            )
                        } else {
                            onLoginSuccess(user)
                        }
                    }
                } else {
                    toast(getString(R.string.there_was_an_error))
                    mainSDKActivity.userManager.logout()
                }
            },
            {
                toast(getString(R.string.there_was_an_error))
                mainSDKActivity.userManager.logout()
            }
        )
    }

    /**
     * Deferred action for the popup. The response data is read only when invoked, not when the
     * popup is built.
     */
    private class RefreshSuccessAction(
        private val fragment: LoginFragment,
        private val response: ServiceResponse
    ) : () -> Unit {
        /**
         * Reads response.data at call time.
         */
        override fun invoke() {
            fragment.onLoginSuccess(response.data)
        }
    }

    // Uses the fragment itself as LifecycleOwner, so the observers stay attached until the
    // fragment is destroyed. Every state change, including LOADING, passes through one of the four
    // status handlers.
    private fun initAPI() {
        // Sync Account (Refresh User)
        refreshUserVM.response.observe(this) {
            handleSyncAccountStatus(it)
        }

        // Play Now (Quick Device)
        quickDeviceVM.response.observe(this) {
            handleQuickDeviceLoginStatus(it)
        }

        // Facebook Login
        facebookVM.response.observe(this) {
            handleFacebookLoginStatus(it)
        }

        // Google Login
        googleVM.response.observe(this) {
            handleGoogleLoginStatus(it)
        }
    }

    // Shared tail for every login result. A success stores the user before the banner check, so
    // the web view path can read the user back later in setDataLogin. A failure shows the server
    // message.
    private fun handleResultLogin(isSuccess: Boolean, result: Resource) {
        hideLoading()
        setEnableButtonAction(true)
        if (isSuccess) {
            result.getResponse(
                { response: ServiceResponse ->
                    mainSDKActivity.userManager.storeUser(response.data)
                    // Unlike handleRefreshUserResult, this path has no sync account branch, so a
                    // fresh login never opens the sync screen directly.
                    if (WebViewManager.needShowBanner(response.data.dataWeb, response.data.linkWeb)) {
                        mainSDKActivity.navigateToWebView("LOGIN")
                    } else {
                        if (SDKManager.isShowPopupLoginSuccess) {
                            activity?.showPopupMessage(
                                handler,
                                getString(R.string.notification),
                                getString(R.string.login_success),
                                null,
                                true,
                                LoginSuccessAction(this, response)
                            )
                        } else {
                            onLoginSuccess(response.data)
                        }
                    }
                },
                {
                    toast(getString(R.string.there_was_an_error))
                }
            )
        } else {
            toast(result.message.checkNull())
        }
    }

    // Sends the refresh only when there is a context, a stored user marked as logged in, and
    // config; otherwise it returns quietly and the screen just waits for a choice. The stored
    // access token is sent and hashed together with the timestamp.
    private fun callAPIRefreshUser() {
        context?.let { ctx ->
            val user: UserModel? = mainSDKActivity.userManager.user
            if (user != null && mainSDKActivity.userManager.isLogged) {
                val config_app: ConfigModel? = mainSDKActivity.config
                if (config_app != null) {
                    val timeStamp = DateTimeUtilsSDK.formatTimeToNumber(Date())
                    val deviceId = getMyDeviceId(ctx)
                    val param = DataGetUserByAccessTokenPostAPI(
                        SDKManager.versionCodeGame,
                        SDKManager.versionCodeGame,
                        SDKManager.versionNameGame,
                        SDKManager.packageNameGame,
                        config_app.domainApi + "/" + config_app.urlGetUserToken,
                        getString(R.string.APP_KEY),
                        user.accessToken,
                        deviceId,
                        "1",
                        getLocalIpAddress(),
                        "android",
                        timeStamp,
                        HashUtilsSDK.getHashCodeGetUser(ctx, user.accessToken, timeStamp),
                        SessionManagerSDK.getInstance().sessionDataCPCode
                    )

                    refreshUserVM.callAPI(param)
                }
            }
        }
    }

    // Used after a failed or cancelled social sign-in, so a later attempt starts with no provider
    // session and no stored SDK user.
    private fun resetLoginState() {
        setEnableButtonAction(true)
        loginFbGoogleManager.logout()
        mainSDKActivity.userManager.logout()
    }

    // Popup action for handleResultLogin that reads response.data only when invoked.
    private class LoginSuccessAction(
        private val fragment: LoginFragment,
        private val response: ServiceResponse
    ) : () -> Unit {
        override fun invoke() {
            fragment.onLoginSuccess(response.data)
        }
    }

    // Buttons start disabled when no config is stored yet; setConfigApp enables them once config
    // arrives.
    private fun init() {
        setEnableButtonAction(mainSDKActivity.config != null)
        mainSDKActivity.analyticsAppManager.setEventShowLogin()
        binding.tvSDKVer.setOnClickListener {
            // The counter is never reset, so from the sixth tap on, every tap opens the debug log.
            sdkVersionTapCount++
            if (sdkVersionTapCount > 5) {
                SDKManager.debugLog(mainSDKActivity)
            }
        }
        binding.tvSDKVer.text = "1.0.3"

        val flowWebview = MutableStateFlow(false)

        val flowVisibility = MutableStateFlow(false)

        // Shows the debug log once both flags are true
        flowJob = CoroutineScope(Dispatchers.Default).launch {
            combine(flowWebview, flowVisibility) { v1: Boolean, v2: Boolean -> v1 && v2 }
                .filter { it }
                .collect {
                    SDKManager.debugLog(mainSDKActivity)
                }
        }
    }

    // Holds the collector started in init so onDestroy can cancel it.
    private var flowJob: Job? = null

    private fun initEventClick() {
        with(binding) {
            btnAccount.setOnClickListener(this@LoginFragment)
            btnPlayNow.setOnClickListener(this@LoginFragment)
            btnLoginFacebook.setOnClickListener(this@LoginFragment)
            btnLoginGoogle.setOnClickListener(this@LoginFragment)
        }
    }

    // Two refresh modes come first: when the activity flags a payment or event token refresh, it
    // only sets that result, with no welcome and no phone check. Otherwise the auth callback and
    // welcome run, and then the phone check either opens the verify screen or finishes the
    // activity.
    private fun onLoginSuccess(user: UserModel) {
        when {
            mainSDKActivity.isRefreshUserPayment -> {
                mainSDKActivity.setResultRefreshAccessTokenPayment()
            }

            mainSDKActivity.isRefreshUserEvent -> {
                mainSDKActivity.setResultRefreshAccessTokenEvent()
            }

            else -> {
                SDKManager.authCallback?.onLoginSuccess(user)

                wellComeUser(user.userName)

                val handleVerifyPhone = PhoneVerificationManagerSDK.checkVerifyPhoneStatus(user)

                // The first value of the pair chooses the verify screen. The callback gets the
                // second value only when it is positive and the user's verifyPhoneData has
                // isVerify 1.
                if (handleVerifyPhone.first) {
                    mainSDKActivity.analyticsAppManager.setEventVerifyPhone()
                    mainSDKActivity.hideShowScreen(false)
                    mainSDKActivity.openScreen("keyScreenVerifyPhone")
                    val verifyPhoneData: DataVerifyModel? = user.verifyPhoneData
                    if (verifyPhoneData != null &&
                        verifyPhoneData.isVerify == 1 &&
                        handleVerifyPhone.second > 0) {
                        SDKManager.authCallback?.onNeedVerifyPhone(handleVerifyPhone.second)
                    }
                } else {
                    mainSDKActivity.finish()
                }
            }
        }
    }

    // Runs after the web view returns with SET_DATA_LOGIN, and uses the user stored by
    // handleResultLogin before the banner opened. A missing user only shows an error toast; unlike
    // the refresh path, it does not log out.
    private fun setDataLogin() {

        fun showSuccessLogin() {
            val user = mainSDKActivity.userManager.user
            if (user != null) {
                if (SDKManager.isShowPopupLoginSuccess) {
                    activity?.showPopupMessage(
                        handler,
                        getString(R.string.notification),
                        getString(R.string.login_success),
                        null,
                        true,
                        CallBackLoginSuccess(this, user)
                    )
                } else {
                    onLoginSuccess(user)
                }
            } else {
                toast(getString(R.string.there_was_an_error))
            }
        }
        showSuccessLogin()
    }
    // Any exception thrown while reaching the binding or the buttons is logged at debug level and
    // swallowed, so callers can use this from any callback without a guard.
    private fun setEnableButtonAction(isEnable: Boolean) {
        try {
            binding.btnPlayNow.isEnabled = isEnable
            binding.btnLoginFacebook.isEnabled = isEnable
            binding.btnLoginGoogle.isEnabled = isEnable
            binding.btnAccount.isEnabled = isEnable
        } catch (e: Exception) {
            Log.d(LoginFragment::class.java.simpleName, e.message.checkNull())
        }
    }

    // Finishes a refresh or sync flow after the web view banner, using the stored user instead of
    // a server response. It keeps the same sync screen check as handleRefreshUserResult but skips
    // the banner check, so the banner is not opened again.
    private fun handleRefreshUser() {
        val user = mainSDKActivity.userManager.user
        if (user != null) {
            if (mainSDKActivity.userManager.loginPlayNowStatus && user.isSyn == 0) {
                mainSDKActivity.openScreen("keyScreenSyncAccount")
            } else {
                if (SDKManager.isShowPopupRefreshUserSuccess) {
                    activity?.showPopupMessage(
                        handler,
                        getString(R.string.notification),
                        getString(R.string.login_success),
                        null,
                        true,
                        CallBackLoginSuccess(this, user)
                    )
                } else {
                    onLoginSuccess(user)
                }
            }
        } else {
            toast(getString(R.string.there_was_an_error))
            mainSDKActivity.userManager.logout()
        }
    }

    // Popup action that holds a UserModel taken from userManager, unlike the two actions that read
    // it from a response.
    private class CallBackLoginSuccess(private val fragment: LoginFragment, private val user: UserModel) : () -> Unit {
        override fun invoke() {
            fragment.onLoginSuccess(user)
        }
    }


    // Object Private Factory cho PostLoginQuickDeviceVM
    private class QuickDeviceViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
    ) : () -> PostLoginQuickDeviceVM {
        override fun invoke(): PostLoginQuickDeviceVM {
            return owner.getViewModel(qualifier, null, PostLoginQuickDeviceVM::class, parameters)
        }
    }

    // Object Private Factory cho PostLoginFacebookVM
    private class FacebookViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
    ) : () -> PostLoginFacebookVM {
        override fun invoke(): PostLoginFacebookVM {
            return owner.getViewModel(qualifier, null, PostLoginFacebookVM::class, parameters)
        }
    }

    // Object Private Factory cho PostLoginGoogleVM
    private class GoogleViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
    ) : () -> PostLoginGoogleVM {
        override fun invoke(): PostLoginGoogleVM {
            return owner.getViewModel(qualifier, null, PostLoginGoogleVM::class, parameters)
        }
    }

    // Object Private Factory cho PostGetUserByAccessTokenVM
    private class RefreshUserViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
    ) : () -> PostGetUserByAccessTokenVM {
        override fun invoke(): PostGetUserByAccessTokenVM {
            return owner.getViewModel(qualifier, null, PostGetUserByAccessTokenVM::class, parameters)
        }
    }
}
