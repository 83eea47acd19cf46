/*
 * Models a paged list's load state; every state carries the items held so far and Failed also
 * carries an AsyncError. Map and copy change the items but keep the state.
 */
package kz.garroro.mobile.core.async.model

sealed class LongListData<out T> {

    abstract val items: List<T>

    data class Loading<T>(override val items: List<T>) : LongListData<T>()
    data class LoadingMore<T>(override val items: List<T>) : LongListData<T>()
    data class Loaded<T>(override val items: List<T>): LongListData<T>()
    data class Failed<T>(override val items: List<T>, val error: AsyncError): LongListData<T>()

    fun <U> map(transform: (T) -> U): LongListData<U> {
        val value = items.map(transform)
        return when (this) {
            is Loading -> Loading(value)
            is LoadingMore -> LoadingMore(value)
            is Loaded -> Loaded(value)
            is Failed -> Failed(value, error)
        }
    }

    /**
     * Swaps in new items but keeps the state and error: Failed([1], e).copy(listOf(2)) gives
     * Failed([2], e).
     */
    fun <U> copy(items: List<U>): LongListData<U> {
        return when (this) {
            is Loading -> Loading(items)
            is LoadingMore -> LoadingMore(items)
            is Loaded -> Loaded(items)
            is Failed -> Failed(items, error)
        }
    }

}
