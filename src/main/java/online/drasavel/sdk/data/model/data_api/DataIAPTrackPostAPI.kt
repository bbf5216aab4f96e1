/*
 * Immutable holder of fourteen string values for one post request, compared and copied by value as
 * a data class.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * All parameters default to empty strings, so any subset can be passed by name.
 */
data class DataIAPTrackPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val data: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
