/*
 * Immutable data class of ten string values for one post request; each defaults to an empty
 * string, so any subset can be named.
 */
package online.drasavel.sdk.data.model.data_api

data class DataLogRolePostAPI(
    val url: String = "",
    val appKey: String = "",
    val userID: String = "",
    val roleID: String = "",
    val roleName: String = "",
    val serverID: String = "",
    val clientOS: String = "",
    val deviceID: String = "",
    val time: String = "",
    val sign: String = ""
)
