/*
 * Drives the event screen that SDKManager.showPopupEvent opens in MainSDKActivity, under
 * Robolectric and against BackendStandIn. Each test starts the SDK in setUp and usually logs a
 * user in. It then opens the screen through openEvents, which by default waits until the
 * EventSDKFragment pager holds four tabs before anything reads them. Tab pages are
 * TabEventSDKFragment instances, and tabWebView reaches their WebView. Shadows of those views and
 * of the activity record what was loaded or started. A tab's WebView exists only once its fragment
 * has a view, so every test waits for that before reading a tab's client or URL.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import online.drasavel.sdk.R
import online.drasavel.sdk.clickConfirm
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ButtonEventModel
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.followLink
import online.drasavel.sdk.idle
import online.drasavel.sdk.logIn
import online.drasavel.sdk.openScreen
import online.drasavel.sdk.startSdk
import online.drasavel.sdk.top
import online.drasavel.sdk.ui.SDKManager
import online.drasavel.sdk.ui.adapter.ViewPagerAdapter
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import online.drasavel.sdk.ui.main.fragment.TabEventSDKFragment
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
import standin.backend.BackendStandIn

/** The event screen opened by SDKManager.showPopupEvent, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventScreenTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startSdk()
    }

    @Test
    fun loggedInUserGetsTabsLinksAndEventDetail() {
        val user = logIn()
        val activity = openEvents()
        val event = eventScreen(activity)
        val tabs = event.binding.viewPager.adapter as ViewPagerAdapter
        // Titles are checked in pager order, notifications at 0 through vip at 3, the same order
        // the URL loop below relies on.
        assertEquals(listOf("notifications", "events", "kul", "vip"), (0..3).map { tabs.getPageTitle(it) })
        // Keeps waiting while any of the four pages has no WebView yet or has not loaded a URL.
        waitFor { (0..3).all { tabWebView(tabs, it).let { w -> w != null && shadowOf(w).lastLoadedUrl != null } } }
        for ((i, name) in listOf("notifications", "events", "kul", "vip").withIndex()) {
            val url = shadowOf(tabWebView(tabs, i)).lastLoadedUrl
            // Each URL must be the backend page named after its tab, with a query that starts with
            // DeviceID and carries the logged-in token. For example, tab 2 loads the kul page with
            // AccessToken equal to user.accessToken. The URL is also the failure message, so a
            // mismatch shows the actual value.
            assertTrue(url, url.startsWith("${BackendStandIn.ADDRESS}/web/$name?DeviceID=") && url.contains("AccessToken=${user.accessToken}"))
        }
        // With every tab shown, the first one stays selected.
        assertEquals(0, event.binding.viewPager.currentItem)

        // A link button opens its link, merged, in the browser.
        event.requireView().findViewById<View>(R.id.btnTwo).performClick()
        // nextStartedActivity returns the latest intent the activity started, which here is the
        // one fired by the click.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith("${BackendStandIn.ADDRESS}/web/fanpage?"))

        // A private link in a tab opens the event-detail web page; its close link goes back.
        val tab = tabWebView(tabs, 0)!!
        // The privatecmn prefix keeps the link inside the SDK: instead of loading it, the tab
        // pushes a WebViewSDKFragment.
        followLink(tab, "privatecmn://${BackendStandIn.ADDRESS}/web/detail")
        waitFor { top(activity) is WebViewSDKFragment }
        val detail = top(activity) as WebViewSDKFragment
        val detailUrl = shadowOf(detail.binding.webView).lastLoadedUrl
        // The prefix is dropped and the detail page loads with the merged query, carrying the same
        // access token as the tabs.
        assertTrue(detailUrl, detailUrl.startsWith("${BackendStandIn.ADDRESS}/web/detail?") && detailUrl.contains("AccessToken=${user.accessToken}"))
        // The close link pops the detail page, so the top check below succeeds only once
        // EventSDKFragment is back on top.
        followLink(detail.binding.webView, "cmn://close")
        waitFor { top(activity) is EventSDKFragment }
    }

    @Test
    fun firstShownTabIsSelected() {
        logIn()
        val event = eventScreen(openEvents())
        // The two models differ only in the third argument, "0" for the hidden tab and "1" for the
        // shown ones.
        val hidden = ButtonEventModel("notifications", "${BackendStandIn.ADDRESS}/web/n", "0", "0")
        val shown = ButtonEventModel("events", "${BackendStandIn.ADDRESS}/web/e", "1", "0")
        // New button data is pushed into the open screen directly. Because tab 0 is hidden,
        // selection has to move to index 1, the first shown tab.
        event.initListenerViews(DataEventButtonModel(notifications = hidden, events = shown, kul = shown, vip = shown))
        // Lets posted UI work run before the pager and tab visibility are read.
        idle()
        assertEquals(1, event.binding.viewPager.currentItem)
        assertEquals(View.GONE, event.requireView().findViewById<View>(R.id.tabOne).visibility)
    }

    @Test
    fun tabLinksOpenByKind() {
        logIn()
        val activity = openEvents()
        val tabs = eventScreen(activity).binding.viewPager.adapter as ViewPagerAdapter
        waitFor { tabWebView(tabs, 0) != null }
        val web = tabWebView(tabs, 0)!!
        // Calling the tab's WebViewClient directly simulates the page navigating to each link.
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, "tel://0123456")
        // A tel link starts a system intent, and the slashes after the scheme are gone from its
        // data.
        assertEquals("tel:0123456", shadowOf(activity).nextStartedActivity.dataString)
        // Until its page has started, a tab opens public links in itself; afterwards in the browser.
        client.shouldOverrideUrlLoading(web, "https//example.org/a")
        // The link lacks the colon after https, yet the tab loads it with the colon restored and
        // the merged query appended.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://example.org/a?DeviceID="))
        // Marks the page as started, after which public links leave the tab.
        client.onPageStarted(web, "https://example.org/a", null)
        client.shouldOverrideUrlLoading(web, "https://example.org/b")
        // Once the page has started, the same kind of link goes to an external activity, still
        // merged.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://example.org/b?DeviceID="))
    }

    @Test
    fun noUserOpensLoginScreen() {
        // No user is stored, so the activity is started from the application and its
        // keyScreenAction extra names the login screen.
        SDKManager.showPopupEvent(app)
        assertEquals("keyScreenLogin", shadowOf(app).nextStartedActivity.getStringExtra("keyScreenAction"))
    }

    @Test
    fun expiredTokenLogsInAgainAndComesBack() {
        val user = logIn()
        // The backend stops accepting this token, which is what brings up the expired-token
        // confirm below.
        BackendStandIn.expireToken(user.accessToken)
        // With an expired token the tabs never load, so openEvents must not wait for them.
        val activity = openEvents(waitForTabs = false)
        clickConfirm(app.getString(R.string.access_token_expired_request_login))

        // The login screen opens for a result; playing now signs the same device user in again.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("keyScreenLogin", login.intent.getStringExtra("keyScreenAction"))
        // Robolectric does not launch started activities, so the login activity is built by hand
        // from the captured intent.
        val loginActivity = Robolectric.buildActivity(MainSDKActivity::class.java, login.intent).setup().get()
        waitFor { loginActivity.findViewById<View>(R.id.btnPlayNow)?.isShown == true }
        loginActivity.findViewById<View>(R.id.btnPlayNow).performClick()
        waitFor { loginActivity.isFinishing }
        val result = shadowOf(loginActivity)
        // The finished login activity's result code and intent are delivered back to the event
        // activity by hand.
        shadowOf(activity).receiveResult(login.intent, result.resultCode, result.resultIntent)

        val event = eventScreen(activity)
        // The event screen loads its four tabs again once the result arrives.
        waitFor { event.binding.viewPager.adapter?.count == 4 }
        // The stored user has the same userId as before expiry.
        assertEquals(user.userId, UserManagerSDK(app).user!!.userId)
    }

    private fun openEvents(waitForTabs: Boolean = true): MainSDKActivity {
        val activity = openScreen("keyScreenEvent") { SDKManager.showPopupEvent(app) }
        // The safe-call chain yields null until the top fragment is an EventSDKFragment with a
        // bound adapter, and null never equals 4, so the wait continues.
        if (waitForTabs) waitFor { (top(activity) as? EventSDKFragment)?.binding?.viewPager?.adapter?.count == 4 }
        return activity
    }

    /**
     * Looked up by tag rather than top, so it still finds the event screen while another fragment,
     * such as the detail page, sits above it.
     */
    private fun eventScreen(activity: MainSDKActivity) = activity.supportFragmentManager.findFragmentByTag("EventSDKFragment") as EventSDKFragment

    /**
     * Returns null while the tab fragment has no view yet, which is the state callers wait out.
     */
    private fun tabWebView(tabs: ViewPagerAdapter, position: Int): WebView? =
        (tabs.getItem(position) as TabEventSDKFragment).view?.findViewById(R.id.webView)
}
