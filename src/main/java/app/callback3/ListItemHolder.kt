package app.callback3

/**
 * One registered list subscriber: the [handler] its items are delivered to (ReferenceMatcher finds
 * a subscriber by its handler), the [mapper] each item goes through before delivery (ItemSelector)
 * and the [value] it was registered for (two holders with equal values stand for the same
 * subscription).
 */
class ListItemHolder(
    val handler: Any?,
    val mapper: Mapper,
    val value: Any?,
) {
    /** Turns one item of the list into what the handler receives. */
    fun interface Mapper {
        fun map(item: Any?): Any?
    }
}
