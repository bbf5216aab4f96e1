/*
 * Groups thirteen string values into one data class. Unlike DataCheckUpdatePostAPI it has no
 * bundleId, and every field is read-only.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * All fields default to empty strings, so a no-argument instance is valid, and copy() is the way
 * to change a field.
 */
data class DataConfigPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val deviceID: String = "",
    val versionSDK: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
