/*
 * Holds the inputs of an account-sync request: version and app identifiers, target url,
 * credentials, an optional map of extra form parts, and the client, time, sign and CP code values,
 * each defaulting to empty or null.
 */
package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

data class DataSyncAccountPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url : String ="",
    val appKey: String = "",
    val deviceID: String = "",
    val userName: String = "",
    val password: String = "",
    val input: Map<String, RequestBody>? = null,
    val clientIP: String ="",
    val clientOS: String ="",
    val time: String ="",
    val sign: String ="",
    val cPCode: String =""
)
