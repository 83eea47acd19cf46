/*
 * ListState variant carrying only items; map rebuilds it as Loading.
 */
package actions.model

data class Loading<out T>(override val items: List<T>) : ListState<T>()
