package actions.model

/**
 * All items are in place and no load is running.
 */
data class Loaded(override val items: List<Any?>) : ListState()
