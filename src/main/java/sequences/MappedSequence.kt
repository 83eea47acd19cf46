package sequences

/**
 * Gives each item of the source sequence passed through transformer.
 */
class MappedSequence(
    val sequence: Sequence<*>,
    val transformer: (Any?) -> Any?
) : Sequence<Any?> {

    override fun iterator(): Iterator<Any?> = object : Iterator<Any?> {
        val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): Any? = transformer(iterator.next())
    }
}
