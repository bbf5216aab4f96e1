/*
 * Holds one immutable record of 25 text fields about an app, client, purchase and order, each
 * defaulting to an empty string, so callers pass only the named arguments they have.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Being a data class, it compares by all fields, and copy returns an altered record without
 * changing this one.
 */
data class DataChargeToGamePostAPI(
    val versionCode :String = "",
    val versionBuild:String = "",
    val versionName:String = "",
    val packageName:String = "",
    val url:String = "",
    val appKey:String = "",
    val versionSDK:String = "",
    val clientIP:String = "",
    val clientOS:String = "",
    val time:String = "",
    val packageID:String = "",
    val transactionID:String = "",
    val orderIDIAP:String = "",
    val purchaseToken:String = "",
    val productID:String = "",
    val otherData:String = "",
    val useKul:String = "",
    val signatureIAP:String = "",
    val dataReceipt:String = "",
    val orderID:String = "",
    val serverID:String = "",
    val accessToken:String = "",
    val deviceID:String = "",
    val sign:String = "",
    val cPCode:String = ""
)
