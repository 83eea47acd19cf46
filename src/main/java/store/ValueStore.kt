package store

/**
 * Holds one value; [update] replaces it, null included.
 */
class ValueStore {
    var value: Any? = null
        private set

    fun update(value: Any?) {
        this.value = value
    }
}
