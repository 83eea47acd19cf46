/*
 * ListState variant carrying only items; map rebuilds it as LoadingMore.
 */
package actions.model

data class LoadingMore<out T>(override val items: List<T>) : ListState<T>()
