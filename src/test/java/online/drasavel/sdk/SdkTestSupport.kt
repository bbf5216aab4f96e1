/*
 * JvmName makes these functions static methods of SdkTestSupport, so Java tests call them too.
 * They start BackendStandIn and the SDK, log a user in straight through the repository, drive
 * Robolectric's main looper until a condition holds, and find the screens, fragments and dialogs
 * the SDK shows. logIn posts to BackendStandIn.ADDRESS, so startBackend or startSdk has to run
 * first.
 */
@file:JvmName("SdkTestSupport")

package online.drasavel.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.FacebookInitProvider
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getMyDeviceId
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import java.time.Duration
import java.util.Date
import java.util.concurrent.Callable

// The steps the SDK and game tests share: the SDK started against the backend stand-in, a user
// logged in there, and waits on the main looper.

private val app get() = RuntimeEnvironment.getApplication()

/** The backend stand-in, and Facebook's init provider: Android starts the manifest's providers before the app; Robolectric does not. */
fun startBackend() {
    BackendStandIn.start()
    // The authority is the one the provider is registered under here; setupContentProvider creates
    // the provider and runs its onCreate.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "online.drasavel.sdk.FacebookInitProvider")
}

/** [startBackend], then SDKManager.initSDK, whose own start-up (IAP tracking, then the stored config cleared) runs on the main looper. */
fun startSdk() {
    startBackend()
    SDKManager.initSDK(app)
    idle()
}

/**
 * Runs only the tasks already due, and the looper clock does not move, unlike idleFor in waitFor.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper, its clock 100 ms a turn, until [condition] holds; fails after 20 s.
 * With [errorsMeanNotYet], a condition that throws (a screen still loading) is asked again.
 */
@JvmOverloads
fun waitFor(errorsMeanNotYet: Boolean = false, condition: Callable<Boolean>) {
    // The limit is real time: each turn sleeps at least 10 ms, so at most about 2000 turns fit,
    // covering up to about 200 s of looper time.
    val end = System.currentTimeMillis() + 20_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
        try {
            // The condition is checked only after a turn, so even one that is already true costs
            // 100 ms of looper time.
            if (condition.call()) return
        } catch (e: Exception) {
            // Without the flag, the first exception ends the wait and reaches the test.
            if (!errorsMeanNotYet) throw e
        }
    } while (System.currentTimeMillis() < end)
    throw AssertionError("timed out")
}

/** Logs the device's quick-play user in on the backend, as the login screen's "play now" does, and stores it. */
fun logIn(deviceId: String = getMyDeviceId(app)): UserModel {
    // One time value is used both in the request and in its signature, so the two agree.
    val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
    // runBlocking holds the calling thread until the suspend call returns, so the user is known
    // before it is stored.
    val user = runBlocking {
        RepositoryManager.User.postLoginQuickDevice(
            DataLoginQuickDevicePostAPI(
                url = "${BackendStandIn.ADDRESS}/user/login-quick-device",
                appKey = app.getString(R.string.APP_KEY),
                deviceID = deviceId,
                clientOS = "android",
                time = time,
                sign = HashUtilsSDK.getHashCodeLoginQuickDevice(app, deviceId, time)
            )
        ).data
    }
    UserManagerSDK(app).storeUser(user)
    return user
}

/** An AuthCallback that keeps the users logged in and the verify-phone statuses. */
class AuthRecorder : SDKManager.AuthCallback {
    val logins = mutableListOf<UserModel>()
    val needVerify = mutableListOf<Int>()

    override fun onLoginSuccess(user: UserModel) {
        logins.add(user)
    }

    override fun onLoginFail(status: String) {}
    override fun onLogoutResult(isSuccess: Boolean) {}
    override fun onNeedVerifyPhone(status: Int) {
        needVerify.add(status)
    }
}

/** Runs [start], then opens the SDK screen it started; [screen] is the screen's keyScreenAction. */
fun openScreen(screen: String, start: () -> Unit): MainSDKActivity {
    start()
    // nextStartedActivity takes the intent that start launched off Robolectric's queue; if nothing
    // was started it is null and the next line throws.
    val started = shadowOf(app).nextStartedActivity
    assertEquals(screen, started.getStringExtra("keyScreenAction"))
    // The screen is built from that same intent, and setup runs it through create, start and
    // resume.
    return Robolectric.buildActivity(MainSDKActivity::class.java, started).setup().get()
}

/** The SDK screen on top: the last fragment added to the SDK activity's container. */
fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frmContainer)

/** The last visible fragment of [activity], if it has fragments. */
fun shownFragment(activity: Activity): Fragment? =
    (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull { it.isVisible }

/** What the page's web view client does when the page follows [url]. */
fun followLink(web: WebView, url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)

/** Waits for a shown dialog with [message] and clicks its confirm button. */
fun clickConfirm(message: String) {
    // Because this is a lambda, each call looks again for the last dialog still showing whose
    // tvMessage text equals message.
    val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvMessage)?.text?.toString() == message } }
    waitFor { dialog() != null }
    // waitFor returned once a match existed, so this second look finds it unless the dialog closed
    // in between.
    dialog()!!.findViewById<View>(R.id.btnConfirm).performClick()
}
