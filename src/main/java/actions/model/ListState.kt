package actions.model

sealed class ListState {

    abstract val items: List<Any?>

    /**
     * Keeps the current subtype while mapping every item; Failed keeps its error.
     */
    fun map(transform: (Any?) -> Any?): ListState {
        val mapped = items.map(transform)
        return when (this) {
            is Loading -> Loading(mapped)
            is LoadingMore -> LoadingMore(mapped)
            is Loaded -> Loaded(mapped)
            is Failed -> Failed(mapped, error)
        }
    }
}
