package app.reply.state

/**
 * What the messages list shows: the items, and how they came (first load, a page, an update, an
 * error after which the old items stay).
 */
internal sealed class ItemsState {
    abstract val items: List<Any>
}
