/*
 * Holds verification settings decoded from JSON whose keys are named by the SerialName
 * annotations.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to 0 or an empty string.
 */
@Serializable
data class DataVerifyModel(
    val isVerify: Int = 0,
    @SerialName("TimeRepeat") val timeRepeat: Int = 0,
    @SerialName("URL_Verify") val url: String = "",
    @SerialName("Message") val message: String = "",
)
