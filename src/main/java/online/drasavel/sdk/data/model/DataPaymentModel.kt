/*
 * Mutable holder for one payment record's values, filled in field by field.
 */
package online.drasavel.sdk.data.model

/**
 * Only dateTime and deviceId are non-null, starting empty.
 */
data class DataPaymentModel(
        var dateTime: String = "",
        var deviceId: String = "",
        var accessToken: String? = null,
        var packageId: String? = null,
        var serverId: String? = null,
        var orderId: String? = null,
        var otherData: String? = null,
        var transactionId: String? = null,
        var productID: String? = null,
)
