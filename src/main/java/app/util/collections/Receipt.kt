package app.util.collections

/**
 * The iterator over no items: hasNext is always false and next always throws.
 */
class Receipt private constructor() : Iterator<Any> {

    override fun hasNext(): Boolean = false

    override fun next(): Any = throw NoSuchElementException()

    companion object {
        @JvmField
        val EMPTY = Receipt()
    }
}
