/*
 * Decodes icon, amount and MethodModel list from capitalized JSON keys; absent amount becomes the
 * string "0".
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ChargeDirectModel(
    @SerialName("IconGame")
    val ic : String = "",
    @SerialName("Amount")
    val am : String = "0",
    @SerialName("Method")
    val mth : List<MethodModel> = emptyList()
)
