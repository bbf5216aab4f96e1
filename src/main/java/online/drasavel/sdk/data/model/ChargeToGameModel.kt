/*
 * Bundles sixteen string fields into one kotlinx-serializable value; each defaults to an empty
 * string, so callers can set any subset by name.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the property names exactly as written; kotlinx Json omits fields left at
 * their default unless encodeDefaults is enabled, and missing keys decode as empty strings.
 */
@Serializable
data class ChargeToGameModel(
    val AppKey: String = "",
    val AccessToken: String = "",
    val TransactionID: String = "",
    val PackageID: String = "",
    val OrderIDIAP: String = "",
    val ProductID: String = "",
    val OtherData: String = "",
    val SignatureIAP: String = "",
    val PurchaseToken: String = "",
    val DataReceipt: String = "",
    val OrderID: String = "",
    val ServerID: String = "",
    val ClientOS: String = "",
    val DeviceID: String = "",
    val Time: String = "",
    val Sign: String = "",
) {

}
