/*
 * ListState variant carrying only items; map rebuilds it as Loaded.
 */
package actions.model

data class Loaded<out T>(override val items: List<T>) : ListState<T>()
