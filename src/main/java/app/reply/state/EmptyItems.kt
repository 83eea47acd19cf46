/*
 * ItemsState whose items property is always an empty list.
 */
package app.reply.state

/**
 * Holds nothing
 */
internal class EmptyItems : ItemsState() {
    override val items: List<Any> = emptyList()
}
