package app.reply.state

import app.chat8.SCSyncIndicator

/**
 * State for a list rebuilt after loading a subhistory or the pinned messages.
 */
internal class UpdateItemsLambda(
    override val items: ArrayList<Any>,
    val syncIndicator: SCSyncIndicator?,
) : ItemsState()
