/*
 * Holds one method record decoded by kotlinx.serialization, mapping capitalized keys such as ID
 * and Name onto properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so absent keys decode to zero or empty values, and am keeps Amount as
 * text.
 */
@Serializable
data class MethodModel(
    @SerialName("ID") val id: Int = 0,
    @SerialName("Name") val name: String = "",
    @SerialName("Icon") val icon: String = "",
    @SerialName("Url") val url: String = "",
    @SerialName("Amount") val am: String = "0",
    @SerialName("Selected") val selected: Int = 0
)
