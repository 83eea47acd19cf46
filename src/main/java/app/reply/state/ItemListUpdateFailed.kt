package app.reply.state

import app.chat8.SCSyncIndicator

/**
 * State for a list whose sync with the server failed; the items stay as they were.
 */
internal class ItemListUpdateFailed(
    override val items: ArrayList<Any>,
    val syncIndicator: SCSyncIndicator?,
) : ItemsState()
