package app.reply.state

import app.chat8.SCSyncIndicator

/**
 * State for a list after the message a reply refers to was synced into it.
 */
internal class ItemResolved(
    override val items: ArrayList<Any>,
    val syncIndicator: SCSyncIndicator?,
) : ItemsState()
