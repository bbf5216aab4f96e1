package online.drasavel.sdk.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of create transaction. denyIAP / askUseCoin carry a message when Play billing is refused
 * or coins may pay; chDr lists the direct payment methods offered instead.
 */
@Serializable
data class TransactionModel(
    @SerialName("TransactionID") val transactionID: String = "",
    @SerialName("DenyIAP") val denyIAP: String? = null,
    @SerialName("AskUseCoin") val askUseCoin: String? = null,
    @SerialName("ChargeDirect") val chDr: ChargeDirectModel? = null
)
