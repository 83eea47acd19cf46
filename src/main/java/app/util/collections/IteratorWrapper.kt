package app.util.collections

/**
 * A sequence over the given iterator; each iterator call returns that same iterator.
 */
class IteratorWrapper(private val iterator: Iterator<*>, val kind: Int) : Sequence<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> = iterator as Iterator<Any?>
}
