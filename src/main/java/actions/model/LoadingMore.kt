package actions.model

/**
 * Existing items stay visible while a further page loads.
 */
data class LoadingMore(override val items: List<Any?>) : ListState()
