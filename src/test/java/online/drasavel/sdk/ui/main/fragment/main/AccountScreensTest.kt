/*
 * Drives the SDK's account screens as a player would. An SDKManager call starts MainSDKActivity,
 * and the test builds it from the started intent. Helpers then read, type into and tap views of
 * whichever fragment is on top. Outcomes are seen through AuthRecorder's logins and needVerify
 * lists, and through UserManagerSDK, toasts and dialogs. Backend behaviour is set per test on
 * BackendStandIn: verify-phone state, banners and the latest version code. These settings outlive
 * a test, so they are reset in finally blocks. tap idles the main looper after each click, and
 * network answers are awaited with waitFor.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.AuthRecorder
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.CheckUpdateModel
import online.drasavel.sdk.data.model.DataVerifyModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.followLink
import online.drasavel.sdk.idle
import online.drasavel.sdk.openScreen
import online.drasavel.sdk.startSdk
import online.drasavel.sdk.top
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import unnamed.LoginFragment
import unnamed.VerifyPhoneFragment
import java.time.Duration
import java.util.Date
import java.util.UUID

/** The account screens as a player drives them, from SDKManager.login against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * One recorder per test instance. logins and needVerify are aliases of its lists, so
     * assertions read them directly.
     */
    private val callback = AuthRecorder()
    private val logins = callback.logins
    private val needVerify = callback.needVerify
    /**
     * Set by openLogin or by a test that opens a screen itself. view, text and tap read from
     * activity, so one of those must run first.
     */
    private lateinit var controller: ActivityController<MainSDKActivity>
    private lateinit var activity: MainSDKActivity

    @Before
    fun setUp() {
        startSdk()
    }

    @Test
    fun accountLoginFieldRules() {
        openAccountLogin()

        // Validation reports one message per tap, in this order: empty name, empty password, name
        // length, then password length. abcdef shows that six characters satisfy the name rule.
        tap(R.id.btnLogin)
        assertEquals(app.getString(R.string.please_enter_your_account_name), text(R.id.tvUserNameFail))
        type(R.id.etUserName, "abc")
        tap(R.id.btnLogin)
        assertEquals(app.getString(R.string.please_enter_password), text(R.id.tvPasswordFail))
        type(R.id.etPassword, "12345")
        tap(R.id.btnLogin)
        assertEquals(app.getString(R.string.account_name_must_be_more_than_6_characters), text(R.id.tvUserNameFail))
        type(R.id.etUserName, "abcdef")
        tap(R.id.btnLogin)
        assertEquals(app.getString(R.string.password_must_be_more_than_6_characters), text(R.id.tvPasswordFail))
    }

    @Test
    fun captchaAfterFiveWrongPasswordsThenLogin() {
        val name = register("pw-right")
        openAccountLogin()
        type(R.id.etUserName, name)
        // Each wrong password raises loginFailStatus by one, awaited before the next try. The
        // captcha stays hidden through the fifth attempt and appears after it.
        for (fails in 1..5) {
            type(R.id.etPassword, "pw-wrong$fails")
            assertEquals(View.GONE, view(R.id.captchaView).visibility)
            tap(R.id.btnLogin)
            waitFor { UserManagerSDK(app).loginFailStatus == fails }
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(View.VISIBLE, view(R.id.captchaView).visibility)

        type(R.id.etPassword, "pw-right")
        tap(R.id.btnLogin)
        // Once the captcha shows, even the right password fails until the code is entered.
        assertEquals(app.getString(R.string.captcha_fail), ShadowToast.getTextOfLatestToast())
        // The expected code is read from tvCode on the same screen.
        type(R.id.edtCode, text(R.id.tvCode))
        // With this flag on, a successful login first shows a dialog, and the callback fires only
        // after its confirm. The flag is process-wide on SDKManager, hence the reset in finally.
        SDKManager.isShowPopupLoginSuccess = true
        try {
            tap(R.id.btnLogin)
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text?.toString() == app.getString(R.string.login_success) }
            assertTrue(logins.isEmpty())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        } finally {
            SDKManager.isShowPopupLoginSuccess = false
        }
        waitFor { logins.isNotEmpty() }
        assertEquals(name, logins.single().userName)
        assertEquals(name, UserManagerSDK(app).user.userName)
        // A successful login resets the fail counter to zero.
        assertEquals(0, UserManagerSDK(app).loginFailStatus)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerWithConfigInputs() {
        openAccountLogin()
        tap(R.id.btnRegister)
        waitFor { top(activity) is RegisterSDKFragment }

        val name = "new_" + UUID.randomUUID().toString().take(8)
        type(R.id.etUserNameRegister, name)
        type(R.id.edtPasswordRegister, "secret1")
        type(R.id.edtConfirmPasswordRegister, "secret2")
        tap(R.id.btnRegister)
        assertEquals(app.getString(R.string.the_confirmation_password_is_incorrect), text(R.id.tvConfirmPasswordRegisterHint))

        type(R.id.edtConfirmPasswordRegister, "secret1")
        // The config's first input: a phone number with 10 to 12 digits.
        type(R.id.etDefault, "12345")
        // 12345 breaks the input rule, so no login happens.
        tap(R.id.btnRegister)
        assertTrue(logins.isEmpty())
        type(R.id.etDefault, "0912345678")
        // Offline the button stays usable for the next try.
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, the register tap toasts the offline message and the button must
        // stay enabled. The saved network info is put back for the retry.
        network.setActiveNetworkInfo(null)
        tap(R.id.btnRegister)
        assertEquals(app.getString(R.string.not_connect_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(view(R.id.btnRegister).isEnabled)
        network.setActiveNetworkInfo(online)
        tap(R.id.btnRegister)
        waitFor { logins.isNotEmpty() }
        assertEquals(name, logins.single().userName)
        // Registering also records the name as the last logged-in user name.
        assertEquals(name, UserManagerSDK(app).userNameLoginLast)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgotPassword() {
        val name = register("pw-right")
        openAccountLogin()
        tap(R.id.tvForgotPassword)
        waitFor { top(activity) is ForgotPasswordSDKFragment }

        // A random name matches no account, and the API's error appears in tvErrorApi.
        type(R.id.edtEmailForgotPassword, "nobody_" + UUID.randomUUID())
        tap(R.id.btnNextForgotPassword)
        waitFor { text(R.id.tvErrorApi).isNotEmpty() }
        assertEquals("Account does not exist", text(R.id.tvErrorApi))

        type(R.id.edtEmailForgotPassword, name)
        tap(R.id.btnNextForgotPassword)
        // For a known account the screen shows a support text with the hotline, and the next
        // button becomes back to login.
        waitFor { view(R.id.tvSupport).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.back_to_login), text(R.id.btnNextForgotPassword))
        assertTrue(text(R.id.tvSupport).contains(app.getString(R.string.hotline)))
        tap(R.id.btnNextForgotPassword)
        waitFor { top(activity) is LoginAccountSDKFragment }
    }

    @Test
    fun playNowThenSyncAccount() {
        openLogin()
        tap(R.id.btnPlayNow)
        waitFor { logins.isNotEmpty() }
        val device = logins.single()
        // Play now logs in a quick-play user with isSyn 0.
        assertEquals(0, device.isSyn)
        assertTrue(activity.isFinishing)

        // The next login refreshes the quick-play user and asks to sync it.
        openLogin()
        waitFor { top(activity) is SyncAccountSDKFragment }
        val name = "sync_" + UUID.randomUUID().toString().take(8)
        // A trailing space is trimmed from the name and from its sign alike.
        type(R.id.etUserNameSyncAccount, "$name ")
        type(R.id.edtPasswordSyncAccount, "secret1")
        type(R.id.etConfirmPasswordSyncAccount, "secret1")
        tap(R.id.btnSync)
        waitFor { logins.size == 2 }
        assertEquals(name, logins[1].userName)
        // Syncing keeps the quick-play user's id, changes its name and sets isSyn to 1.
        assertEquals(device.userId, logins[1].userId)
        assertEquals(1, UserManagerSDK(app).user.isSyn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun syncBannerEndsTheLogin() {
        openLogin()
        tap(R.id.btnPlayNow)
        waitFor { logins.isNotEmpty() }
        openLogin()
        waitFor { top(activity) is SyncAccountSDKFragment }
        // The sync answer names a banner page, shown before the login ends.
        BackendStandIn.setBanners("", BackendStandIn.ADDRESS + "/web/banner")
        try {
            val name = "sync_" + UUID.randomUUID().toString().take(8)
            type(R.id.etUserNameSyncAccount, name)
            type(R.id.edtPasswordSyncAccount, "secret1")
            type(R.id.etConfirmPasswordSyncAccount, "secret1")
            tap(R.id.btnSync)
            // The second login arrives only after the banner page has closed.
            closeBanner()
            waitFor { logins.size == 2 }
            assertEquals(name, logins[1].userName)
            assertEquals(name, UserManagerSDK(app).user.userName)
        } finally {
            BackendStandIn.setBanners("", "")
        }
    }

    @Test
    fun unverifiedUserIsSentToVerifyPhone() {
        // With these verify values, the login callback fires first, and then the verify screen
        // opens with its prompt dialog.
        val name = logInWithPhoneToVerify(2, 0)
        waitFor { top(activity) is VerifyPhoneFragment && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(name, logins.single().userName)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please verify your phone number", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The verify page opens outside the SDK with the user's access token as the AccessToken
        // query parameter, while the SDK screen stays open.
        assertEquals(logins.single().accessToken, page.data!!.getQueryParameter("AccessToken"))
        assertTrue(!activity.isFinishing)

        // Back from the browser with the phone verified: the refreshed user ends the screen.
        BackendStandIn.setVerifyPhone(name, 0, 0)
        // Pausing and resuming the activity makes it refresh the user. With the backend now
        // answering verified, the screen finishes.
        controller.pause().resume()
        waitFor { activity.isFinishing }
    }

    @Test
    fun verifiedUserEndsTheVerifyScreenWithoutAPrompt() {
        // A stored user with isVerify 0 opens the verify screen, which finishes without showing
        // any dialog.
        UserManagerSDK(app).storeUser(UserModel(userId = "7", accessToken = "tok",
            verifyPhoneData = DataVerifyModel(isVerify = 0, url = "${BackendStandIn.ADDRESS}/web/verify", message = "Please verify your phone number")))
        activity = openScreen("keyScreenVerifyPhone") { MainSDKActivity.startMainSDKActivity(app, "keyScreenVerifyPhone") }
        waitFor { top(activity) is VerifyPhoneFragment }
        idle()
        assertTrue(activity.isFinishing)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun verifyPhonePollsUntilVerified() {
        val name = logInWithPhoneToVerify(1, 1)
        // With isVerify 1 and timeRepeat 1, the login hands the game a time through needVerify
        // instead of opening the verify screen.
        waitFor { needVerify.isNotEmpty() }
        assertEquals(listOf(1), needVerify)

        // The game polls with the time it was given; each unverified answer shows the verify screen.
        val game = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SDKManager.verifyPhone(game, game, needVerify.single())
        waitFor { verifyScreensStarted() > 0 }
        BackendStandIn.setVerifyPhone(name, 0, 0)
        waitFor { UserManagerSDK(app).user.verifyPhoneData == null }
        // Drains the intents started so far, so the final count only sees verify screens started
        // after the user became verified.
        verifyScreensStarted()
        // Thirty 100 ms steps advance three seconds of main-looper time, in which no new verify
        // screen may start.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(0, verifyScreensStarted())
    }

    @Test
    fun checkUpdateAnswers() {
        val game = gameActivity()
        val answers = mutableListOf<String>()
        val updates = object : SDKManager.CheckUpdateCallback {
            override fun onUpdate() { answers.add("update") }
            override fun onPlayGame() { answers.add("play") }
            override fun onCheckUpdateSuccess(show: Int, model: CheckUpdateModel) { answers.add("show $show") }
        }
        // With latest version 2, checkUpdate with true shows a dialog whose first button reports
        // onUpdate, and with false it reports onCheckUpdateSuccess with show 1. Back at 0, it
        // reports onPlayGame.
        BackendStandIn.setLatestVersionCode(2)
        try {
            SDKManager.checkUpdate(game, game, true, updates)
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.layoutButton).getChildAt(0)
                .findViewById<View>(R.id.button).performClick()
            assertEquals(listOf("update"), answers)
            SDKManager.checkUpdate(game, game, false, updates)
            waitFor { answers.size == 2 }
            assertEquals("show 1", answers[1])
        } finally {
            BackendStandIn.setLatestVersionCode(0)
        }
        SDKManager.checkUpdate(game, game, true, updates)
        waitFor { answers.size == 3 }
        assertEquals("play", answers[2])
    }

    @Test
    fun logoutAsksFirst() {
        val game = gameActivity()
        val results = mutableListOf<Boolean>()
        // Delegates every callback to the recorder except onLogoutResult, which is collected here.
        val auth = object : SDKManager.AuthCallback by callback {
            override fun onLogoutResult(isSuccess: Boolean) { results.add(isSuccess) }
        }
        SDKManager.logout(game, true, auth)
        assertEquals(app.getString(R.string.you_are_not_login), ShadowToast.getTextOfLatestToast())

        openLogin()
        tap(R.id.btnPlayNow)
        waitFor { logins.isNotEmpty() }
        SDKManager.logout(game, true, auth)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(UserManagerSDK(app).isLogged)
        SDKManager.logout(game, true, auth)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        // One false without a user, one false for cancel, then true for confirm.
        assertEquals(listOf(false, false, true), results)
        assertTrue(!UserManagerSDK(app).isLogged)
    }

    @Test
    fun googleSignInResultLogsIn() {
        openLogin()
        tap(R.id.btnLoginGoogle)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The Google sign-in is started for a result with request code 12345. The reply carries
        // the account and a success status under googleSignInAccount and googleSignInStatus.
        assertEquals(12345, signIn.requestCode)
        val account = GoogleSignInAccount.zab("g-42", "google-id-token", "player@example.com", "Player", null, null, null,
            Long.MAX_VALUE / 1000, "obfuscated", emptySet<Scope>())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor { logins.isNotEmpty() }
        // A Google login is named google_ plus the account id.
        assertEquals("google_g-42", logins.single().userName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun facebookLoginResultLogsIn() {
        openLogin()
        tap(R.id.btnLoginFacebook)
        val login = shadowOf(activity).nextStartedActivityForResult
        // The request is read back from the started intent, so the result token carries the same
        // permissions.
        val request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!
            .getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-access-token", FacebookSdk.getApplicationId(), "fb-7", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        waitFor { logins.isNotEmpty() }
        // A Facebook login is named facebook_ plus the Facebook user id.
        assertEquals("facebook_fb-7", logins.single().userName)
        assertTrue(activity.isFinishing)
    }

    private fun openLogin() {
        SDKManager.login(app, callback)
        controller = Robolectric.buildActivity(MainSDKActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        activity = controller.get()
        // Waits until the activity has its config and a LoginFragment is attached before any
        // helper looks up views.
        waitFor { activity.config != null && activity.supportFragmentManager.fragments.any { it is LoginFragment } }
    }

    /** A new user whose verify data the backend gives as [isVerify] / [timeRepeat], logged in on the account screen; its name. */
    private fun logInWithPhoneToVerify(isVerify: Int, timeRepeat: Int): String {
        val name = register("pw-right")
        BackendStandIn.setVerifyPhone(name, isVerify, timeRepeat)
        openAccountLogin()
        type(R.id.etUserName, name)
        type(R.id.etPassword, "pw-right")
        tap(R.id.btnLogin)
        return name
    }

    private fun openAccountLogin() {
        openLogin()
        tap(R.id.btnAccount)
        waitFor { top(activity) is LoginAccountSDKFragment }
    }

    private fun gameActivity() =
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Reading nextStartedActivity consumes each queued intent, so every call counts only verify
     * screens started since the previous call.
     */
    private fun verifyScreensStarted() = generateSequence { shadowOf(app).nextStartedActivity }
        .count { it.getStringExtra("keyScreenAction") == "keyScreenVerifyPhone" }

    /** The page asks to close itself, as the banner's close link does. */
    private fun closeBanner() {
        waitFor { top(activity) is WebViewSDKFragment }
        val page = view(R.id.webView) as WebView
        followLink(page, "cmn://close")
        idle()
    }

    /** A user made on the backend the way the register screen makes one. */
    private fun register(password: String): String {
        val name = "user_" + UUID.randomUUID().toString().take(8)
        // Signs the request as the register screen does: the password's MD5, the current time as a
        // number, and a sign built from name, hash and time. runBlocking waits for the backend
        // before the name is returned.
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        val md5 = HashUtilsSDK.hashCodeMD5(password)
        runBlocking {
            RepositoryManager.User.postRegister(
                DataRegisterPostAPI(
                    url = "${BackendStandIn.ADDRESS}/user/register",
                    appKey = app.getString(R.string.APP_KEY),
                    userName = name,
                    input = emptyMap(),
                    password = md5,
                    clientOS = "android",
                    time = time,
                    sign = HashUtilsSDK.getHashCodeRegister(app, name, md5, time)
                )
            )
        }
        return name
    }

    /**
     * Every lookup goes through the current top fragment, so after a screen change the helpers act
     * on the new screen.
     */
    private fun view(id: Int): View = top(activity)!!.requireView().findViewById(id)

    private fun text(id: Int): String = (view(id) as TextView).text.toString()

    private fun type(id: Int, value: String) = (view(id) as EditText).setText(value)

    /**
     * idle runs the main looper, so work posted by the click is done before the test asserts.
     */
    private fun tap(id: Int) {
        view(id).performClick()
        idle()
    }
}
