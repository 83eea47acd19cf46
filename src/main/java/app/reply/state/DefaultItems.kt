package app.reply.state

/**
 * Holds default items
 */
internal class DefaultItems(override val items: List<Any> = emptyList()) : ItemsState()
