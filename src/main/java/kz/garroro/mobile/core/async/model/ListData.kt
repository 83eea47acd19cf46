/*
 * Models a list together with its load state: loading, loaded, or failed with an AsyncError. map,
 * filter and copy rebuild the same variant around new items, carrying the error over for Failed,
 * and status exposes the variant as a plain enum.
 */
package kz.garroro.mobile.core.async.model

sealed class ListData<out T> {

    abstract val items: List<T?>

    /**
     * The transform also receives null entries, since items are nullable.
     */
    inline fun <R> map(transform: (T?) -> R): ListData<R> {
        val mappedList = items.map(transform)
        return when (this) {
            is Loading -> Loading(mappedList)
            is Loaded -> Loaded(mappedList)
            is Failed -> Failed(mappedList, error)
        }
    }

    /**
     * The variant is kept: a Failed with three items, two passing, becomes a Failed with those two
     * and the same error.
     */
    inline fun filter(predicate: (T?) -> Boolean): ListData<T?> {
        return when (this) {
            is Loading -> Loading(items.filter(predicate))
            is Loaded -> Loaded(items.filter(predicate))
            is Failed -> Failed(items.filter(predicate), error)
        }
    }

    // FIXME: проверить какие классы могут быть параметризованы.
    //  наверное не будет работать для тех, где T используется в свойствах класса
    inline fun <R> copy(items: List<R?>): ListData<R?> = when (this) {
        is Loading -> Loading(items)
        is Loaded -> Loaded(items)
        is Failed -> Failed(items, error)
    }

    val status: ListDataLoadStatus
        get() = when (this) {
            is Loading -> ListDataLoadStatus.Loading

            is Loaded -> ListDataLoadStatus.Loaded

            is Failed -> ListDataLoadStatus.Failed
        }

    data class Loading<out T>(override val items: List<T?>) : ListData<T>()

    data class Loaded<out T>(override val items: List<T?>) : ListData<T>()

    data class Failed<out T>(
            override val items: List<T?>,
            val error: AsyncError
    ) : ListData<T>()

    enum class ListDataLoadStatus {
        Loading,
        Loaded,
        Failed
    }
}
