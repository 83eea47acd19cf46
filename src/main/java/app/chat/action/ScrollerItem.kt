package app.chat.action

import app.messenger.item.BlockItem

/**
 * A scroller (carousel) item chosen in a message: the view model forwards [scrollerItem] with
 * [tag] for [item]'s message, then reloads the chat from that message's time.
 */
class ScrollerItem(
    val item: BlockItem,
    val scrollerItem: app.model.ScrollerItem,
    val tag: String?,
) : SyncEvent()
