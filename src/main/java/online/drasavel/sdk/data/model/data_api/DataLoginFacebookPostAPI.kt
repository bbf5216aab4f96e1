/*
 * Immutable data class of fourteen string values for one post request, including a Facebook ID and
 * access token, with value-based equals, hashCode and copy.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Every parameter defaults to an empty string.
 */
data class DataLoginFacebookPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val facebookID: String = "",
    val facebookAccessToken: String = "",
    val deviceID: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
