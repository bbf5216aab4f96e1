/*
 * Reads the obj key into a PackageModel list, which is left empty when that key is absent.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataDefinePackageModel(
    @SerialName("obj")
    val data: List<PackageModel> = emptyList()
)
