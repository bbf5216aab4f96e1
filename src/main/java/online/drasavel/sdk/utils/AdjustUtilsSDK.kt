/*
 * Sends analytics events to the Adjust SDK, either bare or with revenue and a user id attached.
 */
package online.drasavel.sdk.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

// Adjust events of the SDK; the tokens come from the ADJUST_EVENT_* string resources.
object AdjustUtilsSDK {

    fun adjustTrackEvent(eventToken: String) {
        // The token alone identifies the event, and no revenue or parameters are attached.
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    // The paid amount is in VND; the user id goes along as a callback parameter.
    fun adjustTrackEventTotalPaymentSuccess(eventToken: String, amount: Number, userId: String) {
        val adjustEvent = AdjustEvent(eventToken)
        adjustEvent.setRevenue(amount.toDouble(), "VND")
        adjustEvent.addCallbackParameter("user_id", userId)
        Adjust.trackEvent(adjustEvent)
    }
}
