/*
 * Drives Play purchases for the caller. callIAP expects the connection that startConnectionIAP
 * opens to be ready, which onPaymentReady signals. callIAP looks the product up by id and opens
 * the purchase screen. Play then calls onPurchasesUpdated on this object, the billing client's
 * listener. Each purchase is checked for state and signature, then consumed, and reported as a
 * success only after the consume succeeds. Every failure along the way ends in onPaymentFailed
 * with text from resources; connection problems end in onPaymentConnectionErrors with the raw
 * response code.
 */
package online.drasavel.sdk.data.manager.iap

import android.app.Activity
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import online.drasavel.sdk.R
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Google Play purchase of one store product for PaymentSDKActivity: connects the billing client,
 * looks the product up, launches the purchase flow, checks the purchase signature against the
 * game's Play public key (config Android_PKey), consumes the purchase so it can be bought again,
 * and reports through [EventIAPManager].
 */
class IAPManager(
    private val activity: Activity,
    private val publicKey: String,
    private val listener: EventIAPManager
) : PurchasesUpdatedListener {

    /**
     * onPaymentSuccess gets the consumed purchase, onPaymentFailed a message ready to show, and
     * onPaymentConnectionErrors the billing response code as it is.
     */
    interface EventIAPManager {
        fun onPaymentReady()
        fun onPaymentSuccess(purchases: Purchase)
        fun onPaymentFailed(mess: String)
        fun onPaymentConnectionErrors(responseCode: Int)
    }

    /**
     * enablePendingPurchases lets Play return purchases still awaiting payment; handlePurchase
     * refuses those instead of consuming them.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    fun startConnectionIAP() {
        // A failed setup or a later drop is only reported; nothing here retries the connection.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onPaymentReady()
                } else {
                    listener.onPaymentConnectionErrors(billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                // A drop after setup takes the same failure path as a failed setup, reported with
                // SERVICE_DISCONNECTED.
                listener.onPaymentConnectionErrors(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
            }
        })
    }

    fun callIAP(productID: String) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            val productDetails = productDetailsList.firstOrNull { it.productId == productID }
            // The lookup picks the entry whose id matches. An empty list or an unknown id leaves
            // productDetails null, which is reported with the general error text.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetails == null) {
                listener.onPaymentFailed(activity.getString(R.string.there_was_an_error))
                return@queryProductDetailsAsync
            }
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                ).build()
            // launchBillingFlow only opens the purchase screen; the purchase's outcome arrives
            // later in onPurchasesUpdated.
            val result = billingClient.launchBillingFlow(activity, flowParams)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                listener.onPaymentFailed(errorMessage(result.responseCode))
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // An OK code with a null or empty list also counts as a failure. A user who backs out
        // arrives as USER_CANCELED with no purchases and gets the cancel text.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            listener.onPaymentFailed(errorMessage(billingResult.responseCode))
            return
        }
        // Each purchase is handled on its own, so one update can produce several success or
        // failure callbacks.
        purchases.forEach { handlePurchase(it) }
    }

    private fun handlePurchase(purchase: Purchase) {
        // A pending purchase is not paid yet, and a purchase whose signature does not match the
        // game's key is not trusted: neither is charged to the game.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED
            || !verifyPurchase(purchase.originalJson, purchase.signature)
        ) {
            // Pending purchases and signature mismatches get the same payment-failed text.
            listener.onPaymentFailed(activity.getString(R.string.payment_failed))
            return
        }
        // Success is held back until the consume answers, so a paid purchase that cannot be
        // consumed is still reported as failed.
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                listener.onPaymentSuccess(purchase)
            } else {
                listener.onPaymentFailed(errorMessage(result.responseCode))
            }
        }
    }

    /**
     * Play signs the purchase JSON with SHA1withRSA; publicKey is the Base64 X.509 key from the
     * Play console. An empty key, data or signature never verifies.
     */
    private fun verifyPurchase(signedData: String, signature: String): Boolean {
        if (publicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) {
            return false
        }
        // A key or signature that is not valid Base64, or a key that is not a valid X.509 RSA key,
        // throws and is caught below, so it too counts as unverified.
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                // toByteArray encodes the JSON text as UTF-8; these are the bytes checked against
                // the signature.
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only USER_CANCELED gets its own text; every other code, ITEM_ALREADY_OWNED for example, gets
     * the general payment-failed text.
     */
    private fun errorMessage(responseCode: Int): String =
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.getString(R.string.payment_has_been_canceled)
        } else {
            activity.getString(R.string.payment_failed)
        }
}
