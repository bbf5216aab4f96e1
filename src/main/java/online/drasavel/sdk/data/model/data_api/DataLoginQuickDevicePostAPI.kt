/*
 * Holds the fields of a quick device login request as strings, each defaulting to an empty string
 * so a caller can set only the ones it needs.
 */
package online.drasavel.sdk.data.model.data_api

data class DataLoginQuickDevicePostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String ="",
    val appKey: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",

    )
