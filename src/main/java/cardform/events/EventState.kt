package cardform.events

/**
 * State built from an event details id; isAwaitEventDetails is null when it is not known whether
 * the details are still awaited.
 */
data class EventState(
    val eventDetailsId: String,
    val isAwaitEventDetails: Boolean?,
)
