package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of charge to game, handed to the game's payment callback.
 */
@Serializable
data class ChargeToGameResultModel(
    @SerialName("OrderID") val orderID: String = "",
    @SerialName("PackageID") val packageId: String = "",
    @SerialName("Amount") val amount: Long = 0L,
    @SerialName("OtherData") val otherData: String = ""
)
