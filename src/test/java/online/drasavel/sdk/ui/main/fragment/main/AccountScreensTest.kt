package online.drasavel.sdk.ui.main.fragment.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.RepositoryManager
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import unnamed.LoginFragment
import java.time.Duration
import java.util.Date
import java.util.UUID

/** The account screens as a player drives them, from SDKManager.login against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val logins = mutableListOf<UserModel>()
    private val callback = object : SDKManager.AuthCallback {
        override fun onLoginSuccess(user: UserModel) {
            logins.add(user)
        }

        override fun onLoginFail(status: String) {}
        override fun onLogoutResult(isSuccess: Boolean) {}
        override fun onNeedVerifyPhone(status: Int) {}
    }
    private lateinit var activity: MainSDKActivity

    @Before
    fun setUp() {
        BackendStandIn.start()
        SDKManager.initSDK(app)
        waitFor { true }
    }

    @Test
    fun accountLoginFieldRules() {
        openLogin()
        tap(R.id.btnAccount)
        waitFor { top() is LoginAccountSDKFragment }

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
        openLogin()
        tap(R.id.btnAccount)
        waitFor { top() is LoginAccountSDKFragment }
        type(R.id.etUserName, name)
        type(R.id.etPassword, "pw-wrong")
        for (fails in 1..5) {
            assertEquals(View.GONE, view(R.id.captchaView).visibility)
            tap(R.id.btnLogin)
            waitFor { UserManagerSDK(app).loginFailStatus == fails }
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(View.VISIBLE, view(R.id.captchaView).visibility)

        type(R.id.etPassword, "pw-right")
        tap(R.id.btnLogin)
        assertEquals(app.getString(R.string.captcha_fail), ShadowToast.getTextOfLatestToast())
        type(R.id.edtCode, text(R.id.tvCode))
        tap(R.id.btnLogin)
        waitFor { logins.isNotEmpty() }
        assertEquals(name, logins.single().userName)
        assertEquals(name, UserManagerSDK(app).user.userName)
        assertEquals(0, UserManagerSDK(app).loginFailStatus)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerWithConfigInputs() {
        openLogin()
        tap(R.id.btnAccount)
        waitFor { top() is LoginAccountSDKFragment }
        tap(R.id.btnRegister)
        waitFor { top() is RegisterSDKFragment }

        val name = "new_" + UUID.randomUUID().toString().take(8)
        type(R.id.etUserNameRegister, name)
        type(R.id.edtPasswordRegister, "secret1")
        type(R.id.edtConfirmPasswordRegister, "secret2")
        tap(R.id.btnRegister)
        assertEquals(app.getString(R.string.the_confirmation_password_is_incorrect), text(R.id.tvConfirmPasswordRegisterHint))

        type(R.id.edtConfirmPasswordRegister, "secret1")
        // The config's first input: a phone number with 10 to 12 digits.
        type(R.id.etDefault, "12345")
        tap(R.id.btnRegister)
        assertTrue(logins.isEmpty())
        type(R.id.etDefault, "0912345678")
        tap(R.id.btnRegister)
        waitFor { logins.isNotEmpty() }
        assertEquals(name, logins.single().userName)
        assertEquals(name, UserManagerSDK(app).userNameLoginLast)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgotPassword() {
        val name = register("pw-right")
        openLogin()
        tap(R.id.btnAccount)
        waitFor { top() is LoginAccountSDKFragment }
        tap(R.id.tvForgotPassword)
        waitFor { top() is ForgotPasswordSDKFragment }

        type(R.id.edtEmailForgotPassword, "nobody_" + UUID.randomUUID())
        tap(R.id.btnNextForgotPassword)
        waitFor { text(R.id.tvErrorApi).isNotEmpty() }
        assertEquals("Account does not exist", text(R.id.tvErrorApi))

        type(R.id.edtEmailForgotPassword, name)
        tap(R.id.btnNextForgotPassword)
        waitFor { view(R.id.tvSupport).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.back_to_login), text(R.id.btnNextForgotPassword))
        assertTrue(text(R.id.tvSupport).contains(app.getString(R.string.hotline)))
        tap(R.id.btnNextForgotPassword)
        waitFor { top() is LoginAccountSDKFragment }
    }

    @Test
    fun playNowThenSyncAccount() {
        openLogin()
        tap(R.id.btnPlayNow)
        waitFor { logins.isNotEmpty() }
        val device = logins.single()
        assertEquals(0, device.isSyn)
        assertTrue(activity.isFinishing)

        // The next login refreshes the quick-play user and asks to sync it.
        openLogin()
        waitFor { top() is SyncAccountSDKFragment }
        val name = "sync_" + UUID.randomUUID().toString().take(8)
        type(R.id.etUserNameSyncAccount, name)
        type(R.id.edtPasswordSyncAccount, "secret1")
        type(R.id.etConfirmPasswordSyncAccount, "secret1")
        tap(R.id.btnSync)
        waitFor { logins.size == 2 }
        assertEquals(name, logins[1].userName)
        assertEquals(device.userId, logins[1].userId)
        assertEquals(1, UserManagerSDK(app).user.isSyn)
        assertTrue(activity.isFinishing)
    }

    private fun openLogin() {
        SDKManager.login(app, callback)
        activity = Robolectric.buildActivity(MainSDKActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.config != null && top() is LoginFragment && view(R.id.btnAccount).isEnabled }
    }

    /** A user made on the backend the way the register screen makes one. */
    private fun register(password: String): String {
        val name = "user_" + UUID.randomUUID().toString().take(8)
        val time = DateTimeUtilsSDK.formatTimeToNumber(Date())
        val md5 = HashUtilsSDK.hashCodeMD5(password)
        runBlocking {
            RepositoryManager.User.postRegister(
                DataRegisterPostAPI(
                    url = "${BackendStandIn.ADDRESS}/user/register",
                    appKey = app.getString(R.string.APP_KEY),
                    userName = name,
                    password = md5,
                    clientOS = "android",
                    time = time,
                    sign = HashUtilsSDK.getHashCodeRegister(app, name, md5, time)
                )
            )
        }
        return name
    }

    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.isAdded }

    private fun view(id: Int): View = top()!!.requireView().findViewById(id)

    private fun text(id: Int): String = (view(id) as TextView).text.toString()

    private fun type(id: Int, value: String) = (view(id) as EditText).setText(value)

    private fun tap(id: Int) {
        view(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            if (runCatching(condition).getOrDefault(false)) return
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }
}
