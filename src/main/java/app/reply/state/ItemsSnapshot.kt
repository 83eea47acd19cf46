package app.reply.state

import app.chat8.SCSyncIndicator

/**
 * State for the list as it stands, with nothing selected.
 */
internal class ItemsSnapshot(
    override val items: ArrayList<Any>,
    val syncIndicator: SCSyncIndicator?,
) : ItemsState()
