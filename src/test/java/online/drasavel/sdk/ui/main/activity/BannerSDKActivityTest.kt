/*
 * Drives BannerSDKActivity from a plain game activity. Each test stores a ConfigModel through
 * UserManagerSDK, calls the banner's starter with the data type, and replays the started intent
 * into a built activity. The class registers itself on the default EventBus around every test, so
 * each EventBusModel posted in between lands in posted as its typeEvent. Links are driven with
 * followLink on the activity's WebView.
 */
package online.drasavel.sdk.ui.main.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.EventBusModel
import online.drasavel.sdk.followLink
import online.drasavel.sdk.startSdk
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BannerSDKActivity started through its own starter; its close link posts its EventBusModel. */
@RunWith(RobolectricTestRunner::class)
class BannerSDKActivityTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val posted = mutableListOf<String>()

    /**
     * Only typeEvent is kept, so the assertions compare event kinds in the order they were posted.
     */
    @Subscribe
    fun onEvent(event: EventBusModel) {
        posted.add(event.typeEvent)
    }

    @Before
    fun setUp() {
        startSdk()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // The default EventBus lives for the whole process, so a leftover registration would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun configBannerLoadsItsLinkAndCloseLinkPostsItsEvent() {
        UserManagerSDK(app).storeConfig(ConfigModel(linkWeb = "https://example.org/banner"))
        val banner = start("CONFIG")
        val web = banner.findViewById<WebView>(R.id.webView)
        assertEquals("https://example.org/banner", shadowOf(web).lastLoadedUrl)

        followLink(web, "https://example.org/more")
        // An ordinary link is handed to another activity, with a DeviceID query parameter appended
        // to it.
        assertTrue(shadowOf(banner).nextStartedActivity.dataString!!.startsWith("https://example.org/more?DeviceID="))

        followLink(web, "cmn://close")
        assertEquals(listOf("GET_DATA_CONFIG"), posted)
        assertTrue(banner.isFinishing)
        // The close link keeps the data the banner showed.
        assertNotNull(UserManagerSDK(app).config)
    }

    @Test
    fun emptyBannerClosesAndClearsItsData() {
        // A ConfigModel with no link makes the banner post its event and finish at once, and,
        // unlike the close link, this clears the stored config.
        UserManagerSDK(app).storeConfig(ConfigModel())
        val banner = start("CONFIG")
        assertEquals(listOf("GET_DATA_CONFIG"), posted)
        assertTrue(banner.isFinishing)
        assertEquals(null, UserManagerSDK(app).config)
    }

    private fun start(dataType: String): Activity {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        BannerSDKActivity.startBannerSDKActivity(game, dataType)
        val started: Intent = shadowOf(game).nextStartedActivity
        return Robolectric.buildActivity(BannerSDKActivity::class.java, started).setup().get()
    }
}
