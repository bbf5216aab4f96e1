package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One package of the game: its id on the SDK's side and its product id in the Play store.
 */
@Serializable
data class PackageModel(
    @SerialName("PackageID") val packageID: String = "",
    @SerialName("ProductIDStore") val productIDStore: String = ""
)
