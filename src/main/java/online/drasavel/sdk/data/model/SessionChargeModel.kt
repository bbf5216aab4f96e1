/*
 * Holds seven string fields as one record that kotlinx.serialization can encode and decode.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts input where any of these keys is missing.
 */
@Serializable
data class SessionChargeModel (
    val packageId: String = "",
    val serverId: String = "",
    val accessToken: String = "",
    val transactionId: String = "",
    val productID: String = "",
    val otherData: String = "",
    val orderId: String = "",
)
