/*
 * Holds the string values of one request, including accessToken and an isLogin flag kept as text,
 * as an immutable value.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Each field defaults to ""; data-class equality compares all fourteen fields, and copy() replaces
 * single ones.
 */
data class DataGetUserByAccessTokenPostAPI (
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val accessToken: String = "",
    val deviceID: String = "",
    val isLogin: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
