/*
 * ItemsState for an updated list, shaped like ItemListLoaded but a distinct type.
 */
package app.reply.state

internal class ItemListUpdated(
    override val items: ArrayList<Any>,
) : ItemsState()
