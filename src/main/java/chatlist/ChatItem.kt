package chatlist

import channel.ChannelType

/**
 * A chat list item as app.dispatch.ActionDispatcher kind 9 reads it: open items outside the CHAT channel go to the
 * item handler. No list of this version posts that kind, so nothing implements it yet.
 */
interface ChatItem {

    val channel: ChannelType

    val isClosed: Boolean
}
