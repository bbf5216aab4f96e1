/*
 * Groups fourteen string values into one data-class value with generated equals, hashCode, copy
 * and toString.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Every field defaults to an empty string, so callers may omit any of them. Only packageName is a
 * var and can be reassigned after construction.
 */
data class DataCheckUpdatePostAPI(
    val versionCode: String = "",
    val versionName: String = "",
    var packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val versionSDK: String = "",
    val versionBuild: String = "",
    val bundleId: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
