/*
 * Holds the fields of a register request, mostly strings that default to empty, plus an optional
 * map of OkHttp request bodies keyed by string.
 */
package online.drasavel.sdk.data.model.data_api

import okhttp3.RequestBody

/**
 * As a data class, equals and copy cover every field, including input, which stays null unless a
 * caller passes a map.
 */
data class DataRegisterPostAPI(
    val versionCode: String = "",
    val versionBuild: String = "",
    val versionName: String = "",
    val packageName: String = "",
    val url: String ="",
    val appKey: String = "",
    val deviceID: String = "",
    val userName: String = "",
    val password: String = "",
    val input: Map<String, RequestBody>? = null,
    val clientIP: String = "",
    val clientOS: String = "",
    val time: String = "",
    val sign: String = "",
    val cPCode: String = "",

    )
