package sequences

import java.util.concurrent.atomic.AtomicReference

/**
 * Lets the wrapped sequence be iterated only once; a second iterator call throws.
 */
class OnceSequence(sequence: Sequence<*>) : Sequence<Any?> {

    private val sequenceRef = AtomicReference<Sequence<*>?>(sequence)

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<Any?> {
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator() as Iterator<Any?>
    }
}
