package actions.model

/**
 * Items may be empty on a first load or hold earlier results.
 */
data class Loading(override val items: List<Any?>) : ListState()
