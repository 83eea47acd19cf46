package app.chat.list

import app.messenger.item.ListItem
import calls.CallState

/** What the message list's scroll listener reports to its screen. */
interface MessageListActions {
    fun onScrollIdle()

    fun onScrollStarted()

    fun onItemVisible(item: ListItem)

    fun onDateLabelChanged(label: String)

    fun onScrolledFromStart()

    fun onScrolledToStart()

    fun loadMore(direction: CallState)
}
