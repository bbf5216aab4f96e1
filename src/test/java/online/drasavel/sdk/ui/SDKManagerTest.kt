/*
 * Checks SDKManager's two entry points under Robolectric. Payment must refuse to run before
 * initSDK. After startSdk, a login call must start MainSDKActivity with the login screen on top.
 * The first test clears the static initialized flag by reflection, because SDKManager keeps its
 * state for the whole test process and an earlier startSdk would leave it set.
 */
package online.drasavel.sdk.ui

import android.app.Application
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.idle
import online.drasavel.sdk.startSdk
import online.drasavel.sdk.top
import online.drasavel.sdk.ui.main.activity.MainSDKActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginFragment

@RunWith(RobolectricTestRunner::class)
class SDKManagerTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun paymentBeforeInitThrows() {
        // SDKManager is process-wide: start from a process where initSDK has not run yet.
        SDKManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val error = assertThrows(Exception::class.java) {
            SDKManager.payment(app, "pack.1", "order-1", "s1", null, object : SDKManager.PaymentCallback {
                override fun onPaymentSuccess(mChargeToGameResultModel: ChargeToGameResultModel) {}
                override fun onPaymentFail(status: String) {}
            })
        }
        // The error must name SDKManager.initSDK, and no activity may have been started, so the
        // check comes before any screen opens.
        assertTrue(error.message!!.contains("SDKManager.initSDK"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun initThenLoginOpensLoginScreen() {
        startSdk()
        SDKManager.login(app, null)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, started.component!!.className)
        // The started intent is replayed into a built activity, and setup brings it to resumed.
        // idle lets the fragment transaction run before top reads the screen.
        val activity = Robolectric.buildActivity(MainSDKActivity::class.java, started).setup().get()
        idle()
        val screen = top(activity)
        assertTrue(screen is LoginFragment && screen.isVisible)
    }
}
