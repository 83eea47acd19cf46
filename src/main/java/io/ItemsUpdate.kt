package io

/**
 * What a list source publishes to the screen that follows it (sources.MessagesSource.publish): the
 * list's items as they now stand. A source publishes an empty update before it starts loading, so its
 * listeners begin from an empty list rather than stale items.
 */
open class ItemsUpdate(private val items: List<Any?>) {
    fun items(): List<Any?> = items
}

/**
 * An update whose load has finished. Until a load finishes, a list's state is a plain [ItemsUpdate]
 * (MessagesListFragment.getAdapterItems gives no items then).
 */
class LoadedState(items: List<Any?>) : ItemsUpdate(items)
