package app.reply.state

/**
 * Holds the items together with an exception
 */
internal class ErrorWithItems(
    val exception: Exception,
    override val items: ArrayList<Any>,
) : ItemsState()
