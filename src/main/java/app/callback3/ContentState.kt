/*
 * Sealed list state with three cases, Loading, Loaded and Failed, each holding items. withItems,
 * filter and map rebuild the same case around a new list through copy, so a Failed keeps its
 * error.
 */
package app.callback3

sealed class ContentState {
    abstract val items: List<Any?>

    fun withItems(newItems: List<Any?>): ContentState {
        return when (this) {
            is Loading -> copy(items = newItems)
            is Loaded -> copy(items = newItems)
            is Failed -> copy(items = newItems)
        }
    }

    fun filter(predicate: (Any?) -> Boolean): ContentState {
        return when (this) {
            is Loading -> copy(items.filter(predicate))
            is Loaded -> copy(items.filter(predicate))
            is Failed -> copy(items.filter(predicate))
        }
    }

    fun map(transform: (Any?) -> Any?): ContentState {
        val newItems = items.map(transform)
        return when (this) {
            is Loading -> copy(newItems)
            is Loaded -> copy(newItems)
            is Failed -> copy(newItems)
        }
    }
}
