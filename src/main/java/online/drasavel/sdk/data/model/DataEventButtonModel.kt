/*
 * Maps each payload key, by its exact field name, onto one ButtonEventModel.
 */
package online.drasavel.sdk.data.model

import kotlinx.serialization.Serializable

/**
 * Keys absent from input fall back to a fresh ButtonEventModel, so no field is ever null.
 */
@Serializable
data class DataEventButtonModel(
    val notifications: ButtonEventModel = ButtonEventModel(),
    val events: ButtonEventModel = ButtonEventModel(),
    val vip: ButtonEventModel = ButtonEventModel(),
    val kul: ButtonEventModel = ButtonEventModel(),
    val trangchu: ButtonEventModel = ButtonEventModel(),
    val fanpage: ButtonEventModel = ButtonEventModel(),
    val group: ButtonEventModel = ButtonEventModel(),
    val chat_admin: ButtonEventModel = ButtonEventModel(),
    val contact: ButtonEventModel = ButtonEventModel(),
)
