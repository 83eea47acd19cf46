package app.reply.state

/**
 * Holds a page number and the items
 */
internal class PagedItems(
    val page: Int,
    override val items: ArrayList<Any>,
) : ItemsState()
