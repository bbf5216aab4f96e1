/*
 * Immutable holder of eighteen string values covering app version, client, order, server and
 * signing data, where every field defaults to an empty string, so an unset field is empty rather
 * than null.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * As a data class, its equality and copy cover every property, so copy can change one field and
 * keep the rest.
 */
data class DataCreateTransPostAPI(

    val versionCode: String ="",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val orderId: String =  "",
    val packageID: String =  "",
    val serverID: String = "",
    val otherData: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val sign: String = "",
    val cPCode: String = ""

)
