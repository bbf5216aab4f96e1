/*
 * Maps a serialized record with Button, Desc and isShow keys onto Kotlin properties, each falling
 * back to its default when absent.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckUpdateModel(
    @SerialName("Button")
    val button: List<ButtonCheckUpdateModel> = emptyList(),
    @SerialName("Desc")
    val desc: String = "",
    @SerialName("isShow")
    val isShow: Int = 0
)
