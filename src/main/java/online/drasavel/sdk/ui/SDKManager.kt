/*
 * Acts as the entry point a host game calls into, and initSDK must run first. initSDK sets the
 * initialized flag that sdkInitialized checks, records the game's package and version, builds the
 * user and analytics managers, and starts Adjust, session storage, Facebook, OneSignal, the review
 * client and Firebase. Later calls such as login, payment, checkUpdate and feedbackApp log
 * analytics events and store the caller's callback in a field. They then open an SDK screen or
 * start a request whose outcome is reported through that field. Each callback field holds one
 * callback at a time, so a new call replaces the one stored by the previous call.
 */
package online.drasavel.sdk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import kotlinx.coroutines.Dispatchers
import com.adjust.sdk.LogLevel
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.facebook.appevents.AppEventsLogger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import java.util.Date
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.AnalyticsAppManagerSDK
import online.drasavel.sdk.data.manager.IAPTrackingManagerSDK
import online.drasavel.sdk.data.manager.LogRoleManagerSDK
import online.drasavel.sdk.data.manager.PhoneVerificationManagerSDK
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataCheckUpdatePostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.getResponse
import online.drasavel.sdk.fcm.MyNotificationOpenedHandler
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity
import online.drasavel.sdk.utils.AdjustUtilsSDK
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.getLocalIpAddress
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.utils.logMsg
import online.drasavel.sdk.utils.toast
import online.drasavel.sdk.utils.viewModelModule
import com.google.firebase.FirebaseApp

@SuppressLint("StaticFieldLeak")
object SDKManager {
    /**
     * Set to true by initSDK and never cleared. While it is false, sdkInitialized throws, which
     * stops guarded calls before they touch the lateinit managers below.
     */
    private var initialized = false
    /**
     * Replaced on each feedbackApp call. The review task listeners read this field when they
     * finish, so a second call made before the first completes receives the first call's result.
     */
    private var feedBackCallback: FeedbackAppCallback? = null
    /**
     * Set by payment before the payment screen opens; nothing in this object invokes it.
     */
    internal var paymentCallback: PaymentCallback? = null
    /**
     * Null until initRateApp runs inside initSDK. feedbackApp dereferences it with !!, after its
     * sdkInitialized check has passed.
     */
    private var reviewManager: ReviewManager? = null
    /**
     * When true, every successful logout, with or without the confirm popup, reopens login at once
     * with the same callback.
     */
    var isCallLoginWhenLogout = false
    var isShowPopupLoginSuccess = false
    var isShowPopupSyncAccountSuccess = false
    var isShowPopupRegisterSuccess = false
    var isShowPopupRefreshUserSuccess = false
    var isShowPopupPaymentSuccess = false
    /**
     * Set by login and logout. The calls login(context, null) from showPopupEvent, payment and the
     * log-role methods overwrite it with null.
     */
    internal var authCallback: AuthCallback? = null
    /**
     * Replaced by each checkUpdate call. Both the LiveData observer and the popup listener read
     * this field rather than the callback argument, so they report to whichever caller set it
     * last.
     */
    internal var checkUpdateCallback: CheckUpdateCallback? = null
    /**
     * Converts verifyPhone's seconds into delay milliseconds, e.g. 30 seconds gives 30000.
     */
    private const val MILLIS_IN_SECOND = 1000L

    /**
     * This and the two properties below are empty until initSDK fills them from the host app's
     * PackageInfo. checkUpdate sends them as they stand.
     */
    var versionCodeGame: String = ""
        private set
    var versionNameGame: String = ""
        private set
    var packageNameGame: String = ""
        private set

    /**
     * Assigned in initSDK. Reading either manager before then throws
     * UninitializedPropertyAccessException, which sdkInitialized prevents for the guarded calls.
     */
    private lateinit var userManager: UserManagerSDK
    private lateinit var analyticsAppManager: AnalyticsAppManagerSDK

    /**
     * Passes each activity's resume and pause on to Adjust and ignores the other lifecycle events.
     * initAdjust registers a new instance on every initSDK call.
     */
    private class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Callers of onNeedVerifyPhone may omit status, which then defaults to 0.
     */
    interface AuthCallback {
        fun onLoginSuccess(user: UserModel)
        fun onLoginFail(status: String)
        fun onLogoutResult(isSuccess: Boolean)
        fun onNeedVerifyPhone(status: Int = 0)
    }

    interface PaymentCallback {
        fun onPaymentSuccess(mChargeToGameResultModel: ChargeToGameResultModel)
        fun onPaymentFail(status: String)
    }

    interface FeedbackAppCallback {
        fun onFeedbackAppResult(success: Boolean, message: String)
    }

    /**
     * onCheckUpdateSuccess is used only when checkUpdate runs with isShowPopup false. Otherwise
     * the popup, or its absence, leads to onUpdate or onPlayGame.
     */
    interface CheckUpdateCallback {
        fun onUpdate()
        fun onPlayGame()
        fun onCheckUpdateSuccess(show: Int, model: CheckUpdateModel)
    }

    // Hiển thị popup verify phone
    private fun showPopupVerify(context: Context) {
        // The only caller is the verifyPhone poller, which passes the application context, so the
        // verify screen is started from a non-activity context.
        analyticsAppManager.setEventVerifyPhone()
        analyticsAppManager.setEventCallSDK()
        MainSDKActivity.startMainSDKActivity(context = context, screenAction = "keyScreenVerifyPhone")
    }

    /**
     * Toggles the debug flag stored in the session manager and swaps the FCM topic to match. For
     * example, turning debug on subscribes to AndroidTest and drops All, and turning it off
     * restores All, the topic initSDK subscribes to.
     */
    fun debugLog(context: Context) {
        if (SessionManagerSDK.getInstance().sessionIsDebugAPI) {
            registerTopicFCM("All")
            unRegisterTopicFCM("AndroidTest")
            SessionManagerSDK.getInstance().sessionIsDebugAPI = false
            val message = context.getString(R.string.close_function_log_debug)
            context.toast(message)
        } else {
            registerTopicFCM("AndroidTest")
            unRegisterTopicFCM("All")
            SessionManagerSDK.getInstance().sessionIsDebugAPI = true
            val message = context.getString(R.string.open_function_log_debug)
            context.toast(message)
        }
    }

    /**
     * Each call builds its own CheckUpdateSDKManager and observes it on lifecycleOwner. Observers
     * from earlier calls therefore stay attached to their own managers until that owner is
     * destroyed.
     */
    fun checkUpdate(activity: Activity, lifecycleOwner: LifecycleOwner, isShowPopup: Boolean = true, callback: CheckUpdateCallback) {
        sdkInitialized()
        checkUpdateCallback = callback
        analyticsAppManager.setEventCallCheckUpdate()
        analyticsAppManager.setEventCallSDK()

        val checkUpdateManager = CheckUpdateSDKManager()

        checkUpdateManager.response.observe(lifecycleOwner) { response ->
            // SUCCESS: response received, ERROR: request failed
            when (response.status) {
                Resource.SUCCESS -> {
                    // Even under a SUCCESS status the payload can reach the error lambda. That
                    // case also lets the game continue through onPlayGame.
                    response.getResponse(success = {
                        if (isShowPopup) {
                            // With the popup enabled, isShow of 1 or 2 shows it and any other
                            // value, e.g. 0, goes straight to onPlayGame. With isShowPopup false,
                            // the raw isShow value is handed to onCheckUpdateSuccess instead.
                            if (it.data.isShow == 1 || it.data.isShow == 2) {
                                showCheckUpdatePopup(activity, it.data)
                            } else {
                                // Không hiển thị popup update
                                checkUpdateCallback?.onPlayGame()
                            }
                        } else {
                            checkUpdateCallback?.onCheckUpdateSuccess(it.data.isShow, it.data)
                        }
                    }, error = {
                        checkUpdateCallback?.onPlayGame()
                    })
                    // Clearing the request after handling it lets a later callAPI with identical
                    // data pass the state flow's equality check and trigger a new call.
                    checkUpdateManager.reset()
                }

                // A failed request is treated like "no update needed", so the game carries on. Any
                // other status is ignored and the request is kept.
                Resource.ERROR -> {
                    checkUpdateCallback?.onPlayGame()
                    checkUpdateManager.reset()
                }

                else -> {}
            }
        }

        // Get the package name of your application
        val packageName = activity.packageName

        // Retrieve the PackageInfo object associated with your package
        val packageInfo: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)

        // Get the version code from the PackageInfo object
        val currentVersionCode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P (API 28) and above, use longVersionCode as versionCode is deprecated.
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode // For older versions, use the deprecated versionCode.
        }

        // Computed once, so the time field and the value fed to the hash are identical. Computing
        // it twice could straddle a clock tick and make the two differ.
        val timeNumber = DateTimeUtilsSDK.formatTimeToNumber(Date())
        // versionSDK holds the SDK's version while versionBuild holds the host app's. The hash
        // takes these same values in the same order, so change both together.
        checkUpdateManager.callAPI(
            DataCheckUpdatePostAPI(
                versionCode = versionCodeGame,
                versionName = versionNameGame,
                packageName = packageNameGame,
                url = activity.getString(R.string.URL_CHECK_UPDATE),
                appKey = activity.getString(R.string.APP_KEY),
                versionSDK = versionNameSDK.checkNull(),
                versionBuild = currentVersionCode.toString().checkNull(),
                bundleId = packageName,
                deviceID = activity.getMyDeviceId(),
                clientIP = getLocalIpAddress(),
                clientOS = "android",
                time = timeNumber,
                sign = HashUtilsSDK.getHashCodeGetCheckUpdate(
                    activity, activity.getString(R.string.APP_KEY), versionNameSDK.checkNull(), currentVersionCode.toString().checkNull(), "android", timeNumber
                ),
                cPCode = SessionManagerSDK.getInstance().sessionDataCPCode,
            )
        )
    }

    /**
     * A button reporting isUpdate true gives onUpdate. Any other button, or closing the popup,
     * gives onPlayGame.
     */
    private fun showCheckUpdatePopup(activity: Activity, model: CheckUpdateModel) {
        val message = model.desc
        AppMessage.ShowPopupCheckUpdate.Builder(activity)
            .setTitle(activity.getString(R.string.notification))
            .setMessage(message.checkNull())
            .setListButtonAction(model.button)
            .setListener(object : AppMessage.EventPopup {
                override fun onClick(isUpdate: Boolean) {
                    super.onClick(isUpdate)
                    if (isUpdate) {
                        checkUpdateCallback?.onUpdate()
                    } else {
                        checkUpdateCallback?.onPlayGame()
                    }
                }

                override fun onClosePopup() {
                    super.onClosePopup()
                    checkUpdateCallback?.onPlayGame()
                }
            })
            .build()
    }


    /**
     * Asks the Play review API for a ReviewInfo, then launches the review flow with it, since
     * launchReviewFlow needs that ReviewInfo. Every outcome reaches the stored callback as a
     * success flag and a message.
     */
    fun feedbackApp(activity: Activity, callback: FeedbackAppCallback?) {
        sdkInitialized()
        analyticsAppManager.setEventClickFeedbackApp()
        analyticsAppManager.setEventCallSDK()
        feedBackCallback = callback

        // The try covers only the synchronous calls, such as the !! on reviewManager. Failures
        // inside the listeners happen later and are not caught here.
        try {
            reviewManager!!.requestReviewFlow().addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    reviewManager!!.launchReviewFlow(activity, reviewInfo)
                        .addOnFailureListener { e: Exception? ->
                            feedBackCallback?.onFeedbackAppResult(false, "Feedback Failed")
                            logMsg("onFeedbackAppResult: false, Feedback Failed")
                        }.addOnCompleteListener { task2: Task<Void?> ->
                            if (task2.isSuccessful) {
                                feedBackCallback?.onFeedbackAppResult(true, "Feedback Completed, Thank You!")
                                logMsg("onFeedbackAppResult: true, Feedback Completed")
                            } else if (task2.exception == null) {
                                // A failure was reported by the failure listener above.
                                feedBackCallback?.onFeedbackAppResult(false, "Feedback Dismissed")
                                logMsg("onFeedbackAppResult: false, Feedback Dismissed")
                            }
                        }
                } else {
                    // A ReviewException's numeric error code becomes the message text, e.g. code 5
                    // arrives as "5". Any other failure gives the generic message.
                    val reviewErrorCode: Int? = (task.exception as? ReviewException)?.errorCode
                    if (reviewErrorCode != null) {
                        feedBackCallback?.onFeedbackAppResult(false, reviewErrorCode.toString())
                    } else {
                        feedBackCallback?.onFeedbackAppResult(false, "In-App Request Failed")
                    }
                    logMsg("onFeedbackAppResult: false, In-App Request Failed")
                }
            }
        } catch (e: Exception) {
            feedBackCallback?.onFeedbackAppResult(false, e.message.checkNull())
            Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
        }
    }

    /**
     * The returned Task is not observed, so a failed subscription is not reported.
     */
    fun registerTopicFCM(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    private fun initAdjust(application: Application) {
        val config = UserManagerSDK(application).config
        // Sandbox is chosen only when a stored config exists and its environment is "0". A missing
        // config or any other value means production.
        val environment: String = if (config != null && config.environment == "0") {
            "sandbox"
        } else {
            "production"
        }

        val mAdjustConfig = AdjustConfig(application.applicationContext, application.getString(R.string.ADJUST_APP_TOKEN), environment)
        mAdjustConfig.setLogLevel(LogLevel.VERBOSE)
        mAdjustConfig.setOnAttributionChangedListener { attribution ->
            Log.d("[SDK_LOG_ADJUST]", "Attribution callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Attribution: $attribution")
        }
        mAdjustConfig.setOnEventTrackingSucceededListener { adjustEventSuccess ->
            Log.d("[SDK_LOG_ADJUST]", "Event success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event success data: $adjustEventSuccess")
        }
        mAdjustConfig.setOnEventTrackingFailedListener { adjustEventFailure ->
            Log.d("[SDK_LOG_ADJUST]", "Event failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Event failure data: $adjustEventFailure")
        }
        mAdjustConfig.setOnSessionTrackingSucceededListener { adjustSessionSuccess ->
            Log.d("[SDK_LOG_ADJUST]", "Session success callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session success data: $adjustSessionSuccess")
        }
        mAdjustConfig.setOnSessionTrackingFailedListener { adjustSessionFailure ->
            Log.d("[SDK_LOG_ADJUST]", "Session failure callback called!")
            Log.d("[SDK_LOG_ADJUST]", "Session failure data: $adjustSessionFailure")
        }
        // Stores the attribution's trackerName as the CP code, which checkUpdate later sends as cpCode.
        mAdjustConfig.setOnAttributionChangedListener { attribution ->
            SessionManagerSDK.getInstance().sessionDataCPCode = attribution?.trackerName.checkNull()
        }
        mAdjustConfig.setSendInBackground(true)
        // Every listener and option is set on the config before it is passed to Adjust here.
        Adjust.onCreate(mAdjustConfig)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        Adjust.setEnabled(true)
    }

    private fun initFacebookSdk(application: Application) {
        FacebookSdk.setAutoInitEnabled(true)
        AppEventsLogger.activateApp(application)
    }

    /**
     * requestPermission runs on an IO-dispatched scope that is not tied to any lifecycle, so it
     * continues after initSDK returns. The argument true asks OneSignal to fall back to the system
     * settings screen if permission was denied before.
     */
    private fun initOneSignal(application: Application) {
        Log.d("[SDK_LOG_DEBUG]", "initOneSignal do addClickListener")
        OneSignal.initWithContext(application, application.getString(R.string.onesignal_app_id))
        MyNotificationOpenedHandler.listen(application.baseContext)
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(true)
        }
    }

    private fun initRateApp(application: Application) {
        reviewManager = ReviewManagerFactory.create(application)
    }

    private fun initSessionData(application: Application) {
        SessionManagerSDK.getInstance().init(application)
        SessionDataChargeSDK.getInstance().init(application)
    }

    /**
     * Can be called more than once. Koin is restarted each time, but every call also reruns each
     * third-party init and registers another ActivityLifecycleTracker. The version and package
     * fields set here are the ones checkUpdate later sends.
     */
    fun initSDK(application: Application) {
        Log.d("[SDK_LOG_DEBUG]", "do init SDK")
        initialized = true
        // Stopping first avoids the exception Koin raises when startKoin finds an already started
        // global context, e.g. on a second initSDK.
        stopKoin()
        startKoin {
            // Koin 2.2.3 times module loading at INFO with a kotlin.time API newer stdlibs no longer
            // have (IncompatibleClassChangeError on TimeMark); logging errors only skips that.
            androidLogger(Level.ERROR)
            androidContext(application)
            modules(listOf(viewModelModule))
        }
        packageNameGame = application.packageName
        // longVersionCode holds versionCodeMajor in its high 32 bits, so toInt keeps only the low
        // part, which is versionCode. For example, major 0 and code 42 give 42.
        val currentVersionCode: Int = application.packageManager.getPackageInfo(application.packageName, 0).let { pInfo ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") pInfo.versionCode
            }
        }
        versionCodeGame = "$currentVersionCode"
        // A manifest without versionName makes this null, and toString then yields the text "null"
        // rather than failing.
        versionNameGame = application.packageManager.getPackageInfo(application.packageName, 0).versionName.toString()
        HashUtilsSDK.init(application)
        userManager = UserManagerSDK(application)
        initAdjust(application)
        initSessionData(application)
        initFacebookSdk(application)
        initOneSignal(application)
        initRateApp(application)
        analyticsAppManager = AnalyticsAppManagerSDK(application, application.getMyDeviceId())
        analyticsAppManager.setEventInitSDK()
        // Runs before the topic subscription below, which goes through FirebaseMessaging.
        FirebaseApp.initializeApp(application)
        registerTopicFCM("All")
        // Runs on a Main scope not tied to any lifecycle. Pending item charges are posted with no
        // new charge, and the local charge cache is cleared only when that returns true. The
        // stored config is then cleared unless an exception was thrown first. initAdjust has
        // already read the config before this can run.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val isClearCacheItemCharge = IAPTrackingManagerSDK.postIAPTracking(application = application, chargeToGameModel = null)
                if (isClearCacheItemCharge) {
                    SessionManagerSDK.getInstance().handleClearAllItemChargeToGame()
                }
                userManager.clearConfig()
            } catch (e: Exception) {
                Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
            }
        }
    }

    /**
     * Stores the callback, or null from the internal redirects, tracks the Adjust click event and
     * analytics, and opens the login screen. Nothing here invokes the callback.
     */
    fun login(context: Context, callback: AuthCallback?) {
        sdkInitialized()
        // init
        authCallback = callback
        // initEventAdjust
        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_LOGIN))

        analyticsAppManager.setEventClickLogin()
        analyticsAppManager.setEventCallSDK()
        // start Main
        MainSDKActivity.startMainSDKActivity(context = context, "keyScreenLogin")
    }

    /**
     * Only a logged-in user can log out; otherwise a toast is shown and onLogoutResult(false) is
     * reported. The confirm and direct paths run the same steps in the same order: log out, report
     * true, then reopen login when isCallLoginWhenLogout is set.
     */
    fun logout(activity: Activity, isShowPopupConfirm: Boolean, callback: AuthCallback) {
        sdkInitialized()
        analyticsAppManager.setEventClickLogout()
        analyticsAppManager.setEventCallSDK()
        // init
        authCallback = callback
        if (userManager.isLogged()) {
            if (isShowPopupConfirm) {
                AppMessage.ShowMessageConfirm(activity).apply {
                    setTitle(activity.getString(R.string.notification))
                    setMessage(activity.getString(R.string.you_want_to_logout_your_account))
                    setTextConfirm(activity.getString(R.string.confirm))
                    setTextCancel(activity.getString(R.string.cancel))
                    setListener(object : AppMessage.EventMessage {
                        override fun onClickConfirm() {
                            super.onClickConfirm()
                            // logout
                            userManager.logout()
                            callback.onLogoutResult(true)
                            if (isCallLoginWhenLogout) {
                                login(activity, callback)
                            }
                        }

                        override fun onClickCancel() {
                            super.onClickCancel()
                            callback.onLogoutResult(false)
                        }
                    })
                }.show()
            } else {
                // logout
                userManager.logout()
                callback.onLogoutResult(true)
                if (isCallLoginWhenLogout) {
                    login(activity, callback)
                }
                logMsg("logoutSuccess")
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.you_are_not_login), Toast.LENGTH_SHORT).show()
            callback.onLogoutResult(false)
        }
    }

    /**
     * A logged-in user gets the event screen only after WebViewManager reports the WebView ready;
     * on error only a toast is shown. A logged-out user is sent to login with a null callback, and
     * this code does not open the event screen afterwards.
     */
    fun showPopupEvent(context: Context) {
        sdkInitialized()
        analyticsAppManager.setEventClickEvent()
        analyticsAppManager.setEventCallSDK()

        if (userManager.isLogged()) {
            WebViewManager.validateWebView(context, object : WebViewManager.WebViewCallBack {
                override fun onWebViewReady() {
                    MainSDKActivity.startMainSDKActivity(context = context, "keyScreenEvent")
                }

                override fun onWebViewError(message: String) {
                    Toast.makeText(context, context.getString(R.string.web_view_error), Toast.LENGTH_LONG).show()
                }
            })
        } else {
            // start Main
            login(context, null)
        }
    }

    /**
     * Unlike the event and payment calls, this opens its screen without checking whether the user
     * is logged in.
     */
    fun showVipMemberBanner(context: Context) {
        sdkInitialized()
        analyticsAppManager.setEventShowVipMemberBanner()
        analyticsAppManager.setEventCallSDK()
        MainSDKActivity.startMainSDKActivity(context = context, "keyScreenVipMember")
    }

    /**
     * paymentCallback is stored even when the user is not logged in. The login redirect then
     * leaves the payment screen unopened, and this code does not resume the payment after login.
     */
    fun payment(context: Context, packageId: String, orderId: String, serverId: String, userIdGame: String? = null, callback: PaymentCallback) {
        sdkInitialized()
        // initEventAdjust
        AdjustUtilsSDK.adjustTrackEvent(context.getString(R.string.ADJUST_EVENT_TOKEN_CLICK_PAYMENT))

        analyticsAppManager.setEventClickPayment()
        analyticsAppManager.setEventCallSDK()
        paymentCallback = callback
        if (userManager.isLogged()) {
            PaymentSDKActivity.startPaymentActivity(context = context, packageId, orderId, serverId, userIdGame)
        } else {
            // start Main
            login(context, null)
        }
    }

    fun unRegisterTopicFCM(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    /**
     * Throws a plain Exception instead of returning, so the guarded calls stop before touching the
     * lateinit managers. logRoleCreate and logRoleLogin catch it and only log it.
     */
    private fun sdkInitialized() {
        if (!initialized) {
            throw Exception("Error developer: The SDK has not been initialized, make sure to call SDKManager.initSDK(application: Application) first.")
        }
    }


    /**
     * Polls the phone-verification status every second seconds and shows the verify screen each
     * time the user is unverified. The loop continues only while the stored user's timeRepeat is
     * non-zero. For example, second = 30 with timeRepeat 2 checks every 30 s until verified, while
     * timeRepeat 0 shows the screen once and stops. lifecycleScope cancels the loop when
     * lifecycleOwner is destroyed.
     */
    fun verifyPhone(context: Context, lifecycleOwner: LifecycleOwner, second: Int) {
        // A second of 0 or less makes delay return at once, so the checks run back to back.
        val intervalMillis: Long = MILLIS_IN_SECOND * second // Mili giây

        logMsg("start Verify (${second} giây)")

        // Lấy Application Context
        val appContext = context.applicationContext

        // Sử dụng lifecycleScope để tự động quản lý vòng đời coroutine
        lifecycleOwner.lifecycleScope.launch {
            try {
                while (isActive) {
                    delay(intervalMillis)

                    // Called in line within the loop, so the next delay starts only after this
                    // returns and checks never overlap.
                    val isUnverifyPhone = PhoneVerificationManagerSDK.requestVerifyPhoneStatus(context, lifecycleOwner)

                    // Read after each status request from the stored user. A missing user or
                    // missing verify data counts as 0, which ends the loop after the screen is
                    // shown.
                    val timeRepeat = userManager.getUser()?.verifyPhoneData?.timeRepeat ?: 0

                    if (isUnverifyPhone) {
                        logMsg("Chưa verify.")

                        // Hiển thị popup verify
                        SDKManager.showPopupVerify(appContext)

                        // Kiểm tra điều kiện dừng
                        if (timeRepeat != 0) {
                            continue
                        } else {
                            logMsg("Dừng Poller")
                            break
                        }
                    } else {
                        logMsg("Dừng Poller")
                        break
                    }
                }
            } catch (e: Exception) {
                Log.e("[SDK_LOG_ERROR]", e.message.checkNull())
            }
        }
    }

    /**
     * Forwards the event directly to Firebase Analytics without an sdkInitialized check and
     * without going through analyticsAppManager.
     */
    fun addEventFirebaseSDK(context: Context, nameOfEvent: String, params: Bundle) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(nameOfEvent, params)
    }




    /**
     * The whole body sits in a try, so an uninitialised SDK or a failed post is only logged. A
     * logged-out user is sent to login and the role is not posted. The endpoint joins the config's
     * domainApi and urlLogRoleCreate with a slash, e.g. "api" and "role" give "api/role".
     */
    fun logRoleCreate(context: Context, roleId: String, roleName: String, serverId: String) {
        try {
            sdkInitialized()
            analyticsAppManager.setEventLogRoleCreate()
            analyticsAppManager.setEventCallSDK()
            if (!userManager.isLogged()) {
                login(context, null)
            } else {
                val config = UserManagerSDK(context).config
                if (config != null) {
                    val urlLogRole = "${config.domainApi}/${config.urlLogRoleCreate}"
                    LogRoleManagerSDK.postLogRole(context, urlLogRole, roleId, roleName, serverId)
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }

    /**
     * Follows the same flow as logRoleCreate and differs only in the analytics event and the
     * urlLogRoleLogin path taken from the config.
     */
    fun logRoleLogin(context: Context, roleId: String, roleName: String, serverId: String) {
        try {
            sdkInitialized()
            analyticsAppManager.setEventLogRoleLogin()
            analyticsAppManager.setEventCallSDK()

            if (!userManager.isLogged()) {
                login(context, null)
            } else {
                val config = UserManagerSDK(context).config
                if (config != null) {
                    val urlLogRole = "${config.domainApi}/${config.urlLogRoleLogin}"
                    LogRoleManagerSDK.postLogRole(context, urlLogRole, roleId, roleName, serverId)
                } else {
                    Log.e("[SDK_LOG_ERROR]", "config: NULL")
                }
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "message: ${e.message}")
        }
    }

    /**
     * The getter returns a fixed string. checkUpdate sends it as versionSDK and also hashes it, so
     * changing it changes the sign as well.
     */
    val versionNameSDK: String
        get() = "1.0.3"

    val versionCodeSDK: String
        get() = "3"
}
