/*
 * Holds one registration form input decoded from JSON with kotlinx.serialization, which maps the
 * capitalized JSON keys onto these properties.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so keys missing from the JSON decode to it. The property data has
 * no SerialName, so it maps to the key "data", separate from the key "Data" held raw in
 * dataJsElement.
 */
@Serializable
data class InputRegisterModel(
    @SerialName("KeyInput") val keyInput: String = "",
    @SerialName("ValueInput") val valueInput: String = "",
    @SerialName("HintInput") val hintInput: String = "",
    @SerialName("WarningInput") val warningInput: String = "",
    @SerialName("TypeInput") val typeInput: String = "",
    @SerialName("Data") var dataJsElement: JsonElement? = null,
    var data: String = "",
    @SerialName("MinLenght") var minLength: String = "0",
    @SerialName("MaxLenght") var maxLength: String = "0",
    @SerialName("RequireInput") val requireInput: Int = 0,
    @SerialName("Icon") val icon: String = ""
)
