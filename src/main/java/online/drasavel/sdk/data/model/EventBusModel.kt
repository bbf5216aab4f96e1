/*
 * Wraps a single string naming the type of an event.
 */
package online.drasavel.sdk.data.model

data class EventBusModel(val typeEvent: String)
