/*
 * Holds the string values of one request, from app version data through userName to sign, as an
 * immutable value.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * Every one of the thirteen fields defaults to "", so a field the caller leaves out is empty
 * rather than null.
 */
data class DataForgotPasswordPostAPI (
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String = "",
    val appKey: String = "",
    val deviceID: String = "",
    val userName: String = "",
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = ""
)
