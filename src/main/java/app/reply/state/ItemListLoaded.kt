/*
 * ItemsState holding a loaded item list as a mutable ArrayList.
 */
package app.reply.state

internal class ItemListLoaded(
    override val items: ArrayList<Any>,
) : ItemsState()
