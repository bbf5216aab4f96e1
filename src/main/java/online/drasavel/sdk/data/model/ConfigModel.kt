/*
 * Holds the SDK's configuration as decoded from a JSON object by kotlinx.serialization: API
 * endpoint URLs, a key string, display flags, web links and the list of registration input
 * definitions. Every property has a default, so a payload that lacks any key still decodes into a
 * complete object.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName fixes the exact JSON key, in the payload's mixed casing, so Kotlin properties
 * can be renamed freely but changing a SerialName string stops that value from decoding. Flags are
 * strings that default to "0" rather than booleans, text defaults to empty, and InputRegister
 * defaults to an empty list.
 */
@Serializable
data class ConfigModel(
    @SerialName("DomainAPI") val domainApi: String = "",
    @SerialName("URL_Login") val urlLogin: String = "",
    @SerialName("URL_LoginQuickDevice") val urlLoginQuickDevice: String = "" ,
    @SerialName("URL_Register") val urlRegister: String = "",
    @SerialName("URL_SynQuickDevice") val urlSynQuickDevice: String = "",
    @SerialName("URL_GetUserToken") val urlGetUserToken: String = "",
    @SerialName("URL_LogoutToken") val urlLogoutToken: String = "",
    @SerialName("URL_LostPassword") val urlLostPassword: String = "",
    @SerialName("URL_FBAccessToken") val urlFBAccessToken: String = "",
    @SerialName("URL_GGAccessToken") val urlGGAccessToken: String = "",
    @SerialName("URL_IAP_DefinePackage") val urlIAPDefinePackage: String = "",
    @SerialName("URL_IAP_CreateTrans") val urlIAPCreateTrans: String = "",
    @SerialName("URL_IAP_ChargeToGame") val urlIAPChargeToGame: String = "",
    @SerialName("URL_IAP_Track") val urlIAPTrack: String = "",
    @SerialName("URL_LOGSINGAME_Login") val urlLogRoleLogin: String = "",
    @SerialName("URL_LOGSINGAME_Create") val urlLogRoleCreate: String = "",
    @SerialName("Android_PKey") val androidPKey: String = "",
    @SerialName("show_quick_play") val isShowQuickPlay: String = "0",
    @SerialName("show_login_with_FB") val isShowLoginFB: String = "0",
    @SerialName("show_login_with_GG") val isShowLoginGG: String = "0",
    @SerialName("force_quick_play") val forceQuickPlay: String = "0",
    @SerialName("environment") val environment: String = "",
    @SerialName("linkWeb") val linkWeb: String = "",
    @SerialName("dataWeb") val dataWeb: String = "",
    @SerialName("vip_member_link") val vipMemberLink: String = "",
    @SerialName("InputRegister") val inputRegister: List<InputRegisterModel> = listOf()
)
