/*
 * Hosts the SDK's screens as a stack of fragments in one container, picks the first screen from an
 * intent extra, fetches the app config from the server and hands it to every config-aware fragment
 * on the back stack. During initValue the activity registers a fragment-result listener, opens the
 * requested screen, observes the config view model and then requests the config. A successful
 * response either opens a web view first or stores the config and calls sentDataConfig; a failed
 * one shows a retry-or-exit dialog. fragmentCurrent follows the top of the back stack and drives
 * layout sizing and the status bar color. typeGetConfig records which flow asked for the config
 * and is passed to each fragment with it.
 */
package online.drasavel.sdk.ui.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.databinding.ActivityMainSdkBinding
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.base.BaseActivitySDK
import online.drasavel.sdk.ui.main.fragment.main.EventDetailSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.EventSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.ForgotPasswordSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.SyncAccountSDKFragment
import online.drasavel.sdk.ui.main.fragment.main.WebViewSDKFragment
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.handleSizeContent
import online.drasavel.sdk.utils.handleSizeContentTabEvent
import online.drasavel.sdk.utils.toast
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.LoginFragment
import unnamed.VerifyPhoneFragment
import java.util.Date
import kotlin.system.exitProcess

class MainSDKActivity : BaseActivitySDK<ActivityMainSdkBinding>() {
    /**
     * The fragment treated as the visible screen. openScreen and openWebViewScreen set it before
     * calling addFragment, and updateFragmentCurrent later resets it from the back stack top. If
     * it is still null when addFragment runs, the activity shows a toast and finishes.
     */
    private var fragmentCurrent: Fragment? = null
    /**
     * Set from the intent extra on a fresh start, and from the saved bundle after recreation. Only
     * this class writes it.
     */
    @get:JvmName("getIsRefreshUserPayment")
    var isRefreshUserPayment: Boolean = false
        private set
    @get:JvmName("getIsRefreshUserEvent")
    var isRefreshUserEvent: Boolean = false
        private set
    /**
     * Resolved through Koin on first access, which happens in initAPI during initValue.
     */
    private val getConfigVM: GetConfigVM by lazy {
        getViewModel<GetConfigVM>()
    }
    /**
     * The reason string for the pending config request. getConfigApp sets it only when config is
     * null, and initAPI may switch it to PLAY_NOW. It is passed to every fragment in
     * sentDataConfig and reused when the user taps Try again.
     */
    private var typeGetConfig = ""

    @SuppressLint("CommitTransaction")
    private fun addFragment() {
        fragmentCurrent?.apply {
            val sharedElements = emptyMap<String, View>()
            val transaction = supportFragmentManager.beginTransaction()
            // The four slots are enter, exit, popEnter and popExit, so pushing and popping use the
            // same open and close animations.
            transaction.setCustomAnimations(
                R.anim.open_screen_anim,
                R.anim.close_screen_anim,
                R.anim.open_screen_anim,
                R.anim.close_screen_anim
            )
            transaction.add(R.id.frmContainer, this, this::class.java.simpleName)
            transaction.addToBackStack(this::class.java.simpleName)
            //Shared Element Foreground screen:
            for ((name, view) in sharedElements) {
                ViewCompat.setTransitionName(view, name)
                transaction.addSharedElement(view, name)
            }
            transaction.commit()
        } ?: run {
            // This branch runs when openScreen received a key it does not map, so the activity
            // cannot show anything and closes.
            toast(this@MainSDKActivity, getString(R.string.unspecified_request))
            finish()
        }
    }

    private fun closeAllScreen() {
        // The entry count is read once before popping. Each popBackStackImmediate then removes one
        // entry synchronously until the stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backStackEntryCount = supportFragmentManager.backStackEntryCount
            repeat(backStackEntryCount) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> ActivityMainSdkBinding =
        ActivityMainSdkBinding::inflate

    /**
     * The result listener is registered before any fragment opens so results can be received. The
     * screen is opened before the config is requested, and the observer is attached before
     * getConfigApp starts the call.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initWebViewResultListener()
        init(savedInstanceState)
        initAPI()
        //Get config app
        getConfigApp(TYPE_GET_CONFIG_INIT)
    }

    /**
     * Event, event detail and web view screens are drawn at full opacity with tab-event sizing and
     * the custom status bar color. Every other screen gets 0.9 alpha, standard sizing and the
     * reset status bar. This runs from onStart and after every back stack change.
     */
    fun handleChangeScreenSize() {
        // listener handle fragment
        when (fragmentCurrent) {
            is EventSDKFragment,
            is EventDetailSDKFragment,
            is WebViewSDKFragment,
                -> {
                binding.frmContainer.alpha = 1f
                // handling size content
                handleSizeContentTabEvent(this@MainSDKActivity)
                changeStatusBarColor()
            }

            else -> {
                resetStatusBarColor()
                binding.frmContainer.alpha = 0.9f
                // handling size content
                handleSizeContent(this@MainSDKActivity)
            }
        }
    }

    private fun initWebViewResultListener() {
        // Lắng nghe kết quả từ các fragment tương ứng
        supportFragmentManager.setFragmentResultListener(
            "WEBVIEW_RESULT_TO_ACTIVITY",
            this
        ) { _, bundle ->
            if (bundle.getString("keyResultAction") == "SET_DATA_CONFIG") setDataConfig()
        }
    }

    private fun setDataConfig() {
        // Copies whatever config userManager has stored into config and pushes it to the
        // fragments. If nothing is stored, the retry dialog is shown instead.
        userManager.config?.let {
            config = it
            sentDataConfig()
        } ?: run {
            onFailedGetConfig()
        }
    }

    private fun init(savedInstanceState: Bundle?) {
        hideLoading()
        isRefreshUserPayment = intent.getBooleanExtra("keyIsRefreshUserPayment", false)
        isRefreshUserEvent = intent.getBooleanExtra("keyIsRefreshUserEvent", false)
        // Handle active screen
        if (savedInstanceState == null || savedInstanceState.getBoolean(
                "keyScreenActionActive",
                false
            ).not()
        ) {
            openScreen(intent.getStringExtra("keyScreenAction").checkNull())
        } else {
            updateFragmentCurrent()
            savedInstanceState.apply {
                isRefreshUserPayment = getBoolean("keyIsRefreshUserPayment", false)
                isRefreshUserEvent = getBoolean("keyIsRefreshUserEvent", false)
            }
        }
        // Listen for changes in fragments
        supportFragmentManager.addOnBackStackChangedListener {
            updateFragmentCurrent()
        }
    }

    private fun initAPI() {
        getConfigVM.response.observe(this) { result ->
            when (result.status) {
                // success
                Resource.SUCCESS -> {
                    // On success the config is stored first. If a banner is needed, the web view
                    // opens with source CONFIG and config stays unset here; setDataConfig sets it
                    // later through the fragment result. Otherwise config is set and sent.
                    getResponse(result, { data ->
                        userManager.storeConfig(data.data)
                        // check show webview if has config
                        if (WebViewManager.needShowBanner(data.data.dataWeb, data.data.linkWeb)) {
                            navigateToWebView("CONFIG")
                        } else {
                            // edit type config if is first login and web config not show
                            // check account is QUICK_LOGIN
                            SessionManagerSDK.getInstance().apply {
                                // Switches the request type to PLAY_NOW only when all three hold:
                                // the session's first login, forceQuickPlay equal to "1", and no
                                // stored user.
                                if (this.sessionIsFirstLogin && data.data.forceQuickPlay == "1" && userManager.user == null) {
                                    typeGetConfig = TYPE_GET_CONFIG_PLAY_NOW
                                }
                            }
                            config = data.data
                            userManager.storeConfig(data.data)
                            sentDataConfig()
                        }
                    }, {
                        // getResponse's failure callback shows the dialog with its default
                        // message.
                        onFailedGetConfig()
                    })

                    hideLoading()
                }

                // loading
                Resource.LOADING -> showLoading()

                // error
                Resource.ERROR -> {
                    // The server message is shown twice: once as a toast and once in the retry
                    // dialog.
                    hideLoading()
                    toast(this, result.message)
                    onFailedGetConfig(result.message)
                }
            }
        }
    }

    private fun onFailedGetConfig(
        message: String? = getString(R.string.an_error_occurred_would_you_like_to_try_again),
    ) {
        // Clearing config makes the guard in getConfigApp pass again, so Try again really resends.
        // Exit finishes, moves the task back and kills the process.
        config = null
        AppMessage.ShowMessageConfirm(this).apply {
            title = getString(R.string.notification)
            this.message = message!!
            textConfirm = getString(R.string.try_again)
            textCancel = getString(R.string.exit)
            listener = object : AppMessage.EventMessage {
                override fun onClickCancel() {
                    super.onClickCancel()
                    finish()
                    moveTaskToBack(true)
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }

                override fun onClickConfirm() {
                    super.onClickConfirm()
                    getConfigApp(typeGetConfig)
                }
            }
        }.show()
    }

    private fun openWebViewScreen(
        requestSource: String,
        url: String,
    ) {
        // The new fragment carries the request source and URL. addFragment pushes it like any
        // other screen.
        fragmentCurrent = null
        fragmentCurrent = WebViewSDKFragment.newInstance(
            requestSource,
            url
        )
        addFragment()
    }


    fun getConfigApp(typeGetConfig: String) {
        // The call is a no-op once a config is held, so repeated calls send at most one request
        // until a failure clears config.
        if (config == null) {
            this.typeGetConfig = typeGetConfig
            // One timestamp is both sent in the body and fed to the hash, so the two values always
            // match for a request.
            val formatTime = DateTimeUtilsSDK.formatTimeToNumber(Date())
            val body = DataConfigPostAPI(
                SDKManager.versionCodeGame,
                SDKManager.versionCodeGame,
                SDKManager.versionNameGame,
                SDKManager.packageNameGame,
                getString(R.string.BASE_URL),
                getString(R.string.APP_KEY),
                getMyDeviceId(this),
                SDKManager.versionNameSDK,
                getLocalIpAddress(),
                "android",
                formatTime,
                HashUtilsSDK.getHashCodeConfig(
                    baseContext,
                    formatTime
                ),
                SessionManagerSDK.getInstance().sessionDataCPCode
            )
            getConfigVM.callAPI(body)
        }
    }

    override fun onBackNavigationRequested() {
        super.onBackNavigationRequested()
        // check if stack is not empty
        if (supportFragmentManager.backStackEntryCount > 0) {
            when (val fragment = fragmentCurrent) {
                is SyncAccountSDKFragment -> {
                    fragment.onSyncAccountNone()
                }

                is EventSDKFragment -> {
                    //Trường hợp không sử dụng onBackPress() của fragmentCurrent do event đã có onBackPress() riêng
                    finish()
                }

                is WebViewSDKFragment -> {
                    fragment.handleBackPressed()
                }

                else -> {
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        closeScreen()
                    }
                }
            }
        }
    }

    fun closeScreen() {
        // The pop is synchronous, and the back stack listener then updates fragmentCurrent.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results go only to a login or event fragment that is currently on top. They are
        // dropped for every other screen.
        when (val fragment = fragmentCurrent) {
            is LoginFragment -> {
                fragment.handleResult(requestCode, resultCode, data)
            }

            is EventSDKFragment -> {
                fragment.handleResult(requestCode, resultCode, data)
            }

            else -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-applies sizing and status bar color whenever the activity becomes visible again.
        handleChangeScreenSize()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This flag tells init on recreation that a screen was already opened, so the restored
        // stack is not pushed onto again.
        outState.putBoolean("keyScreenActionActive", true)
        outState.putBoolean("keyIsRefreshUserPayment", isRefreshUserPayment)
        outState.putBoolean("keyIsRefreshUserEvent", isRefreshUserEvent)
    }

    fun setResultRefreshAccessTokenPayment() {
        // The caller started this activity for a result. It receives RESULT_OK with the payment
        // refresh extra set to true, and the activity closes.
        val intent = Intent()
        intent.putExtra("keyIsRefreshUserPayment", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun setResultRefreshAccessTokenEvent() {
        // Same as the payment variant, but it sets the event refresh extra.
        val intent = Intent()
        intent.putExtra("keyIsRefreshUserEvent", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun openScreen(screen: String) {
        // Reset first so an unmatched key leaves null, which makes addFragment toast and finish.
        // The VIP key returns early because the web view opens asynchronously after validation.
        fragmentCurrent = null
        when (screen) {
            "keyScreenSyncAccount" -> {
                fragmentCurrent = SyncAccountSDKFragment.newInstance()
            }

            "keyScreenEvent" -> {
                fragmentCurrent = EventSDKFragment.newInstance()
            }

            "keyScreenLogin" -> {
                fragmentCurrent = LoginFragment.create()
            }

            "keyScreenVipMember" -> {
                navigateToWebView("VIP_MEMBER_BANNER")
                return
            }

            "keyScreenRegister" -> {
                fragmentCurrent = RegisterSDKFragment.newInstance()
            }

            "keyScreenVerifyPhone" -> {
                fragmentCurrent = VerifyPhoneFragment.newInstance()
            }

            "keyScreenForgotPassword" -> {
                fragmentCurrent = ForgotPasswordSDKFragment.newInstance()
            }

            "keyScreenLoginAccount" -> {
                fragmentCurrent = LoginAccountSDKFragment.newInstance()
            }
        }
        addFragment()
    }

    fun hideShowScreen(show: Boolean = false) {
        // Called with no argument, it hides the container.
        binding.frmContainer.isVisible = show
    }

    private fun updateFragmentCurrent() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The last entry's name equals the fragment's tag, set in addFragment. With an empty
            // stack, fragmentCurrent keeps its previous value.
            val fragmentTag =
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            fragmentCurrent = supportFragmentManager.findFragmentByTag(fragmentTag)
            handleChangeScreenSize()
        }
    }


    fun navigateToWebView(requestSource: String, url: String = "") {
        // Validation reports back through a callback. When ready, the web view is pushed with the
        // given source and URL (empty by default); on error, handling depends on the source.
        WebViewManager.validateWebView(this, object : WebViewManager.WebViewCallBack {
            override fun onWebViewError(message: String) {
                handleWebViewError(requestSource, message)
            }

            override fun onWebViewReady() {
                openWebViewScreen(requestSource, url)
            }
        })
    }

    private fun handleWebViewError(requestSource: String, message: String) {
        // Every source gets the long toast. Event detail pops its screen, account flows clear the
        // stored user, VIP banner closes the activity and CONFIG shows the retry dialog. Any other
        // source gets only the toast.
        toast(this, message, true)
        when (requestSource) {
            "EVENT_DETAIL" -> closeScreen()
            "SYNC_ACCOUNT", "REFRESH_USER", "LOGIN", "REGISTER" -> {
                userManager.clearUser()
            }

            "VIP_MEMBER_BANNER" -> finish()
            "CONFIG" -> {
                onFailedGetConfig()
            }
        }
    }

    private fun sentDataConfig() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Walks the entries bottom to top, finds each fragment by its entry name, and passes
            // the config and request type to the six config-aware fragment types. Other fragments
            // are skipped, and nothing happens while config is null.
            repeat(supportFragmentManager.backStackEntryCount) {
                val fragmentTag = supportFragmentManager.getBackStackEntryAt(it).name
                val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                // Handle set Config event fragment
                config?.let { currentConfig ->
                    when (fragment) {
                        is LoginFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }

                        is LoginAccountSDKFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }

                        is RegisterSDKFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }

                        is ForgotPasswordSDKFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }

                        is EventSDKFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }

                        is SyncAccountSDKFragment -> {
                            fragment.setConfigApp(
                                currentConfig,
                                typeGetConfig
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The TYPE_GET_CONFIG strings name the flow that triggered a config request. They travel with
     * the config to the fragments.
     */
    companion object {
        private const val REQUEST_CODE_REFRESH_ACCESS_TOKEN: Int = 2102
        const val TYPE_GET_CONFIG_INIT: String = "type-get-config-init"
        const val TYPE_GET_CONFIG_REFRESH_USER: String = "type-get-config-refresh-user"
        const val TYPE_GET_CONFIG_SYNC_ACCOUNT: String = "type-get-config-sync_account"
        const val TYPE_GET_CONFIG_LOGIN_FACEBOOK: String = "type-get-config-login-facebook"
        const val TYPE_GET_CONFIG_LOGIN_GOOGLE: String = "type-get-config-login-google"
        const val TYPE_GET_CONFIG_LOGIN_SDK: String = "type-get-config-login-sdk"
        const val TYPE_GET_CONFIG_FORGOT_PASSWORD: String = "type-get-config-forgot-password"
        const val TYPE_GET_CONFIG_REGISTER: String = "type-get-config-register"
        const val TYPE_GET_CONFIG_PLAY_NOW: String = "type-get-config-login-play-now"

        fun startMainSDKActivity(
            context: Context,
            screenAction: String,
        ) {
            // Usable from any Context, including a non-activity one, which is why
            // FLAG_ACTIVITY_NEW_TASK is needed. SINGLE_TOP reuses an instance already on top, and
            // no result is returned.
            val intent = Intent(context, MainSDKActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("keyScreenAction", screenAction)
            }
            context.startActivity(intent)
        }

        fun startMainSDKActivity(
            activity: Activity,
            screenAction: String,
            isUserRefreshPayment: Boolean = false,
        ) {
            // Started for a result, so setResultRefreshAccessTokenPayment can report back to the
            // calling activity.
            val intent = Intent(activity, MainSDKActivity::class.java).apply {
                putExtra("keyScreenAction", screenAction)
                putExtra("keyIsRefreshUserPayment", isUserRefreshPayment)
            }
            activity.startActivityForResult(
                intent,
                REQUEST_CODE_REFRESH_ACCESS_TOKEN,
            )
        }

        fun startMainSDKActivityRefreshUserEvent(
            activity: Activity,
            screenAction: String,
            isRefreshUserEvent: Boolean = false,
        ) {
            // Started for a result with the event refresh flag. setResultRefreshAccessTokenEvent
            // reports back to the caller.
            val intent = Intent(activity, MainSDKActivity::class.java).apply {
                putExtra("keyScreenAction", screenAction)
                putExtra("keyIsRefreshUserEvent", isRefreshUserEvent)
            }
            activity.startActivityForResult(
                intent,
                REQUEST_CODE_REFRESH_ACCESS_TOKEN,
            )
        }
    }
}
