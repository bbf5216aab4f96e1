/*
 * Four-string holder whose fields all default to empty strings.
 */
package online.drasavel.sdk.data.model.data_api

data class DataEventConfigPostAPI(
    val appKey: String = "",
    val deviceID: String = "",
    val clientOS: String = "",
    val accessToken: String = "",
)
