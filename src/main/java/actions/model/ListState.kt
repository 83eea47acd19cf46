/*
 * Sealed list state with four variants; map transforms the items and rebuilds the same variant,
 * carrying over any Failed error.
 */
package actions.model

sealed class ListState<out T> {

    abstract val items: List<T>

    fun <R> map(transform: (T) -> R): ListState<R> {
        val mapped = items.map(transform)
        return when (this) {
            is Loading -> Loading(mapped)
            is LoadingMore -> LoadingMore(mapped)
            is Loaded -> Loaded(mapped)
            is Failed -> Failed(mapped, error)
        }
    }
}
