/*
 * Exercises PaymentSDKActivity end to end. Each test logs in its own device user, calls
 * SDKManager.payment and replays the started intent into a built PaymentSDKActivity.
 * BillingClient.setPaidPurchase and BackendStandIn decide what the Play purchase and the server
 * return. Every callback outcome, a ChargeToGameResultModel or a failure string, is appended to
 * results. result waits on that list and requires exactly one entry. Charges the server refuses
 * stay in SessionManagerSDK.instance.sessionChargeToGame until a later initSDK resends them.
 */
package online.drasavel.sdk.ui.main.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import online.drasavel.sdk.R
import online.drasavel.sdk.clickConfirm
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ChargeToGameResultModel
import online.drasavel.sdk.logIn
import online.drasavel.sdk.startSdk
import online.drasavel.sdk.ui.SDKManager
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
import standin.backend.BackendStandIn
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PaymentSDKActivityTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Holds both kinds of outcome. Tests cast a success to ChargeToGameResultModel and compare a
     * failure as a String.
     */
    private val results = mutableListOf<Any>()
    // Each test's own device, so its own quick-play user.
    private val device = UUID.randomUUID().toString()
    private val callback = object : SDKManager.PaymentCallback {
        override fun onPaymentSuccess(mChargeToGameResultModel: ChargeToGameResultModel) {
            results.add(mChargeToGameResultModel)
        }

        override fun onPaymentFail(status: String) {
            results.add(status)
        }
    }

    @Before
    fun setUp() {
        // Clears any paid purchase left by an earlier test, so a test that sets none pays without
        // a paid purchase.
        BillingClient.setPaidPurchase(null)
        startSdk()
    }

    @Test
    fun packageIdMustMatchExactly() {
        logIn(device)
        // Package ids are compared exactly: PACK_1 finds no package, although pack_1 exists.
        pay("PACK_1")
        assertEquals(app.getString(R.string.no_matching_packages_found), result())
    }

    @Test
    fun unpaidPlayPurchaseFails() {
        logIn(device)
        val activity = pay("pack_1").get()
        assertEquals(app.getString(R.string.payment_has_been_canceled), result())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paidPlayPurchaseIsChargedToGameAndNotKept() {
        logIn(device)
        // signedPurchase also installs its own public key as the game key, so the purchase
        // verifies. After a confirmed charge nothing is left queued.
        BillingClient.setPaidPurchase(signedPurchase("tok-1"))
        pay("pack_1", "order-paid")
        val charged = result() as ChargeToGameResultModel
        assertEquals("order-paid", charged.orderID)
        assertEquals(20000L, charged.amount)
        assertTrue(SessionManagerSDK.instance.sessionChargeToGame.isEmpty())
    }

    @Test
    fun purchaseNotSignedWithTheGameKeyIsNotCharged() {
        logIn(device)
        BillingClient.setPaidPurchase(signedPurchase("tok-forged"))
        // A second key pair replaces the installed key after signing. The signature then fails
        // against the configured key, and the payment fails without queuing a charge.
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().public
        BackendStandIn.setAndroidPublicKey(Base64.encodeToString(otherKey.encoded, Base64.NO_WRAP))
        pay("pack_1")
        assertEquals(app.getString(R.string.payment_failed), result())
        assertTrue(SessionManagerSDK.instance.sessionChargeToGame.isEmpty())
    }

    @Test
    fun refusedChargeIsKeptAndResentAtNextInit() {
        logIn(device)
        // No purchase token: the server does not confirm the charge.
        BillingClient.setPaidPurchase(signedPurchase(""))
        pay("pack_2", "order-kept")
        assertEquals("Purchase does not match the package", result())
        // The refused charge is kept under its order id. initSDK resends it, and the queue empties
        // once the backend has tracked that order.
        assertEquals(listOf("order-kept"), SessionManagerSDK.instance.sessionChargeToGame.map { it.OrderID })

        SDKManager.initSDK(app)
        waitFor { SessionManagerSDK.instance.sessionChargeToGame.isEmpty() }
        assertTrue(BackendStandIn.iapTracked().contains("order-kept"))
    }

    @Test
    fun coinConfirmChargesToGame() {
        logIn(device)
        pay("pack_coin")
        // pack_coin first asks for confirmation in a dialog with this text, and confirming charges
        // the coins.
        clickConfirm("Pay 20000 KUL for this package?")
        assertEquals(20000L, (result() as ChargeToGameResultModel).amount)
    }

    @Test
    fun deniedIapFailsWithItsMessage() {
        logIn(device)
        pay("pack_deny")
        val message = "Google Play payment is not available for this package"
        // pack_deny shows the server's message in the confirm dialog, then reports that same
        // message as the failure.
        clickConfirm(message)
        assertEquals(message, result())
    }

    @Test
    fun mtMethodPageEndsThroughDeepLink() {
        val (controller, page) = openMtPage()

        // The payment page's outcome returns as a deep link whose scheme is the app's package
        // name. newIntent hands it to the running activity, which then shows the fail layout.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://p_mm_error")))
        waitFor { page.findViewById<View>(R.id.layoutFail).visibility == View.VISIBLE }
        page.findViewById<View>(R.id.layoutClose).performClick()
        assertEquals(app.getString(R.string.payment_has_been_canceled), result())
    }

    @Test
    fun mtMethodPageSucceedsThroughDeepLink() {
        val (controller, page) = openMtPage()

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://p_mm_success")))
        waitFor { page.findViewById<View>(R.id.layoutSuccess).visibility == View.VISIBLE }
        // Robolectric draws no frames, and the tick's start waits for one: draw the window's next
        // frame, in software, so the tick animates on the main looper instead of the render thread.
        val window = controller.get().window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        val charged = result() as ChargeToGameResultModel
        assertEquals("order-pack_mt", charged.orderID)
        assertEquals("pack_mt", charged.packageId)
    }

    @Test
    fun expiredTokenAsksToLogInAgainAndResumes() {
        // Expiring the token before paying makes the payment ask for a new login instead of
        // charging.
        BackendStandIn.expireToken(logIn(device).accessToken)
        BillingClient.setPaidPurchase(signedPurchase("tok-again"))
        val activity = pay("pack_1", "order-again").get()
        clickConfirm(app.getString(R.string.access_token_expired_request_login))

        // The login screen is started for a result with REQUEST_CODE_REFRESH_ACCESS_TOKEN, and the
        // stored user is cleared in the meantime.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaymentSDKActivity.REQUEST_CODE_REFRESH_ACCESS_TOKEN, login.requestCode)
        assertEquals("keyScreenLogin", login.intent.getStringExtra("keyScreenAction"))
        assertTrue(!UserManagerSDK(app).isLogged)

        // The same user logs in again: the payment goes on from refreshing the user.
        logIn(device)
        // RESULT_OK with keyIsRefreshUserPayment makes the activity refresh the user and finish
        // the same order.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra("keyIsRefreshUserPayment", true))
        assertEquals("order-again", (result() as ChargeToGameResultModel).orderID)
    }

    @Test
    fun noUserOpensLoginScreen() {
        // With no user logged in, payment opens MainSDKActivity on the login screen instead of
        // PaymentSDKActivity.
        SDKManager.payment(app, "pack_1", "order-1", "s1", null, callback)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainSDKActivity::class.java.name, started.component!!.className)
        assertEquals("keyScreenLogin", started.getStringExtra("keyScreenAction"))
    }

    /** The MT method list, its confirm, then the payment page it opens. */
    private fun openMtPage(): Pair<ActivityController<PaymentSDKActivity>, View> {
        logIn(device)
        val controller = pay("pack_mt")
        val manager = controller.get().supportFragmentManager
        // The MT method list fills in later, so the confirm button is pressed only once the
        // recycler view is visible. The page fragment must be resumed before its view is returned.
        waitFor { manager.findFragmentByTag("MtSDKFragment")?.view?.findViewById<View>(R.id.recycleView)?.visibility == View.VISIBLE }
        manager.findFragmentByTag("MtSDKFragment")!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { manager.findFragmentByTag("SDKFragment")?.isResumed == true }
        return controller to manager.findFragmentByTag("SDKFragment")!!.requireView()
    }

    /**
     * orderId defaults to "order-" plus the package id, which is why the MT test expects
     * order-pack_mt.
     */
    private fun pay(packageId: String, orderId: String = "order-$packageId"): ActivityController<PaymentSDKActivity> {
        SDKManager.payment(app, packageId, orderId, "s1", "other", callback)
        return Robolectric.buildActivity(PaymentSDKActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** A purchase of pack_1's store product, signed with a key the config then names. */
    private fun signedPurchase(token: String): Purchase {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        BackendStandIn.setAndroidPublicKey(Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
        // productId must be pack_1's store product. The token varies per test, and an empty token
        // makes the server refuse the charge.
        val json = """{"orderId":"GPA.1","productId":"com.daldara.pack1","purchaseToken":"$token","purchaseState":0}"""
        // SHA1withRSA over the exact JSON bytes; the signature is then Base64-encoded without line
        // wraps, like the key.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(json.toByteArray())
            sign()
        }
        return Purchase(json, Base64.encodeToString(signature, Base64.NO_WRAP))
    }

    private fun result(): Any {
        // Waits for the first callback; single then fails if more than one outcome arrived.
        waitFor { results.isNotEmpty() }
        return results.single()
    }
}
