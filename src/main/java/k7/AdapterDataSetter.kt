package k7

/**
 * Puts a new list of items into an adapter; [onCommitted], when given, runs once the adapter shows
 * them.
 */
interface AdapterDataSetter<T> {
    fun setItems(items: List<T>, onCommitted: Runnable?)
}
