/*
 * Serializable answer type that declares no fields of its own beyond those of BaseApiResponse.
 */
package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.Serializable

@Serializable
class ServiceResponseEmpty : BaseApiResponse()
