/*
 * Deserializes a button's label and link from capitalized JSON keys; absent keys become empty
 * strings.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ButtonCheckUpdateModel(
    @SerialName("Label")
    val label: String = "",
    @SerialName("Link")
    val link: String = ""
)
