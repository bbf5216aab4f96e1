package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Push payload. Read by kotlinx and by Gson (OneSignal), so the JSON keys are the property names.
 */
@Serializable
data class NotificationModel(
    val id: Int = 0,
    val title: String = "",
    val content: String = "",
    val isShowDialog: Boolean = false,
    val isDialogMessage: Boolean = false,
    val titleDialog: String = "",
    val messageDialog: String = ""
)
