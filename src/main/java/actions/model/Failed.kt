/*
 * ListState variant pairing its items with an AsyncError; map keeps that error.
 */
package actions.model

data class Failed<out T>(override val items: List<T>, val error: AsyncError) : ListState<T>()
