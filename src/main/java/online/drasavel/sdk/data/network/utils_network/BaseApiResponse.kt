/*
 * Gives response classes extending it a status code and message, decoded by kotlinx.serialization
 * from keys e and m.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the shared code and message fields. An absent field decodes to code 0 and message "".
 */
@Serializable
abstract class BaseApiResponse {
    @SerialName("e")
    val code: Int = 0

    @SerialName("m")
    val message: String = ""
}
