/*
 * Exercises WebViewSDKFragment as the VIP page, the config banner and the login or register
 * banner, along with WebViewManager.getMergedLink, which builds the links these pages load. Each
 * test sets banner addresses on BackendStandIn, and tearDown resets them, so a banner from one
 * test never appears in another. A flow opens a screen through SDKManager, waits in webViewScreen
 * for a WebViewSDKFragment with a view on top, and checks the loaded URL. It then follows a close
 * link and checks what is handed back: the config to the activity, or the logged-in user to
 * authCallback.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.app.Application
import android.net.Uri
import android.view.View
import android.widget.EditText
import online.drasavel.sdk.AuthRecorder
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.manager.WebViewManager
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.followLink
import online.drasavel.sdk.idle
import online.drasavel.sdk.openScreen
import online.drasavel.sdk.startSdk
import online.drasavel.sdk.top
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import java.util.UUID

/** The web view screen (VIP page, config and login banners) and the link merging it rests on. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val authCallback = AuthRecorder()
    /**
     * The recorder's list of reported logins. The banner tests expect it to stay empty while the
     * banner is open and fill once the login finishes.
     */
    private val logins = authCallback.logins

    @Before
    fun setUp() {
        startSdk()
    }

    @After
    fun tearDown() {
        // Resets both banner addresses after every test so they never carry into the next one.
        BackendStandIn.setBanners("", "")
    }

    @Test
    fun vipPageFromConfigAndItsCloseLink() {
        // The game logs in first: the login screen stores the server's config.
        openScreen("keyScreenLogin") { SDKManager.login(app, null) }
        // The VIP address comes from the stored config, so the VIP screen opens only after a
        // config exists.
        waitFor { UserManagerSDK(app).config != null }

        val activity = openScreen("keyScreenVipMember") { SDKManager.showVipMemberBanner(app) }
        val vip = webViewScreen(activity)
        // The configured address loads exactly as given, with no merged query.
        assertEquals("${BackendStandIn.ADDRESS}/web/vip", shadowOf(vip.binding.webView).lastLoadedUrl)
        // The close image is hidden, so the page's own close link is the only way out.
        assertEquals(View.GONE, vip.binding.imgClose.visibility)
        followLink(vip.binding.webView, "https://api.sdkvendor.example/close")
        // This close link finishes the whole activity rather than popping a fragment.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vipPageWithoutLinkKeepsTheUser() {
        // A user is stored without any login having run, so no config exists. The VIP screen
        // finishes by itself and leaves that user stored.
        UserManagerSDK(app).storeUser(UserModel(userId = "7", accessToken = "tok"))
        val activity = openScreen("keyScreenVipMember") { SDKManager.showVipMemberBanner(app) }
        waitFor { activity.isFinishing }
        assertEquals("7", UserManagerSDK(app).user!!.userId)
    }

    @Test
    fun configBannerResultReachesTheActivity() {
        BackendStandIn.setBanners("${BackendStandIn.ADDRESS}/web/config-banner", "")
        val activity = openScreen("keyScreenLogin") { SDKManager.login(app, null) }
        val banner = webViewScreen(activity)
        assertEquals("${BackendStandIn.ADDRESS}/web/config-banner", shadowOf(banner.binding.webView).lastLoadedUrl)
        // The activity has no config while the banner holds it back.
        assertNull(activity.config)
        // Back is ignored while the banner waits for its result; its close link hands the config on.
        activity.onBackPressedDispatcher.onBackPressed()
        // Lets the back press be processed before the top fragment is checked.
        idle()
        assertTrue(top(activity) is WebViewSDKFragment)
        followLink(banner.binding.webView, "cmn://close")
        waitFor { top(activity) !is WebViewSDKFragment }
        // Closing the banner is what hands the config to the activity.
        assertNotNull(activity.config)
    }

    @Test
    fun loginBannerResultFinishesTheLogin() {
        BackendStandIn.setBanners("", "${BackendStandIn.ADDRESS}/web/login-banner")
        val activity = openScreen("keyScreenLogin") { SDKManager.login(app, authCallback) }
        waitFor { activity.findViewById<View>(R.id.btnPlayNow)?.isShown == true }
        // Play now logs in, but the banner appears before the login is reported to authCallback.
        activity.findViewById<View>(R.id.btnPlayNow).performClick()
        val banner = webViewScreen(activity)
        assertEquals("${BackendStandIn.ADDRESS}/web/login-banner", shadowOf(banner.binding.webView).lastLoadedUrl)
        assertTrue(logins.isEmpty())
        followLink(banner.binding.webView, "cmn://close")
        waitFor { logins.isNotEmpty() }
        // Exactly one login is reported, and it is the user now stored.
        assertEquals(UserManagerSDK(app).user!!.userId, logins.single().userId)
    }

    @Test
    fun registerBannerResultFinishesTheRegistration() {
        BackendStandIn.setBanners("", "${BackendStandIn.ADDRESS}/web/register-banner")
        val activity = openScreen("keyScreenLogin") { SDKManager.login(app, authCallback) }
        // Both the config and an enabled account button must be present before the account path is
        // entered.
        waitFor { activity.config != null && activity.findViewById<View>(R.id.btnAccount)?.isEnabled == true }
        activity.findViewById<View>(R.id.btnAccount).performClick()
        // The register form is reached through LoginAccountSDKFragment's register button.
        waitFor { top(activity) is LoginAccountSDKFragment }
        top(activity)!!.requireView().findViewById<View>(R.id.btnRegister).performClick()
        waitFor { top(activity) is RegisterSDKFragment }
        val form = top(activity)!!.requireView()
        // A random eight-character suffix makes it unlikely that two runs register the same name.
        val name = "reg_" + UUID.randomUUID().toString().take(8)
        form.findViewById<EditText>(R.id.etUserNameRegister).setText(name)
        form.findViewById<EditText>(R.id.edtPasswordRegister).setText("secret1")
        form.findViewById<EditText>(R.id.edtConfirmPasswordRegister).setText("secret1")
        form.findViewById<EditText>(R.id.etDefault).setText("0912345678")
        form.findViewById<View>(R.id.btnRegister).performClick()
        val banner = webViewScreen(activity)
        assertEquals("${BackendStandIn.ADDRESS}/web/register-banner", shadowOf(banner.binding.webView).lastLoadedUrl)
        assertTrue(logins.isEmpty())
        followLink(banner.binding.webView, "cmn://close")
        waitFor { logins.isNotEmpty() }
        // The reported login carries the name just registered.
        assertEquals(name, logins.single().userName)
    }

    @Test
    fun mergedLinkDropsTheRoutePrefixAndAddsDeviceAppAndToken() {
        val merged = Uri.parse(WebViewManager.getMergedLink(app, "privatecmn://https://example.org/p?a=1", "tok"))
        // The privatecmn prefix is gone, and scheme, host and path are rebuilt from the inner
        // link.
        assertEquals("https://example.org/p", "${merged.scheme}://${merged.host}${merged.path}")
        // The link's own query parameter survives next to the four added ones.
        assertEquals("1", merged.getQueryParameter("a"))
        assertEquals(getMyDeviceId(app), merged.getQueryParameter("DeviceID"))
        assertEquals(app.getString(R.string.APP_KEY), merged.getQueryParameter("AppKey"))
        assertEquals(app.packageName, merged.getQueryParameter("BundleId"))
        assertEquals("tok", merged.getQueryParameter("AccessToken"))
    }

    private fun webViewScreen(activity: MainSDKActivity): WebViewSDKFragment {
        // Waits for the view too, not just the type, because callers read binding.webView right
        // away.
        waitFor { (top(activity) as? WebViewSDKFragment)?.view != null }
        return top(activity) as WebViewSDKFragment
    }
}
