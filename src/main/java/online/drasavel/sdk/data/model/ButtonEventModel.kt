/*
 * Decodes a button event from JSON with empty-string defaults; only show can be reassigned
 * afterwards.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ButtonEventModel(
    val text: String = "",
    val link: String = "",
    var show: String = "",
    @SerialName("set_browser")
    val setBrowser: String = ""
)
