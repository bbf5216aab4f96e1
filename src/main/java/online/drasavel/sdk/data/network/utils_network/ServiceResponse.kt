/*
 * Wraps a payload of type T, read from the JSON key "r_a", as a BaseApiResponse.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceResponse<T> (
    @SerialName("r_a") val data: T
) : BaseApiResponse()
