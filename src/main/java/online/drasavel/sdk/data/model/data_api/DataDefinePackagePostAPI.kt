/*
 * Holds the same app, client, token and signing fields as DataCreateTransPostAPI but without
 * orderId, packageID, serverID or otherData; every field defaults to an empty string.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Fourteen properties, all strings, compared together in equality.
 */
data class DataDefinePackagePostAPI(

    val versionCode: String ="",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey:String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
