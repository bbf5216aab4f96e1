/*
 * Groups the values of a username-and-password login request as plain strings, each defaulting to
 * empty, so callers may pass any subset by name.
 */
package online.drasavel.sdk.data.model.data_api

/**
 * This class holds the same fields as the Google variant, with userName and password in place of
 * the two Google identifiers.
 */
data class DataLoginPostAPI (
    val versionCode: String="",
    val versionBuild: String="",
    val versionName: String="",
    val packageName: String="",
    val url: String="",
    val appKey: String="",
    val deviceID: String="",
    val userName: String="",
    val password: String="",
    val clientIP: String="",
    val clientOS: String="",
    val time: String="",
    val sign: String="",
    val cPCode: String="",
)
