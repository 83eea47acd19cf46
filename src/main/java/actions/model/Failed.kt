package actions.model

/**
 * Keeps the items loaded so far alongside the error.
 */
data class Failed(override val items: List<Any?>, val error: AsyncError) : ListState()
