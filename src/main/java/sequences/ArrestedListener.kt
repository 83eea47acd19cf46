package sequences

import app.util.collections.Receipt

/**
 * Empty sequence: drop returns itself and iteration uses Receipt.EMPTY.
 */
internal object ArrestedListener : Sequence<Any>, FieldType {
    override fun drop(n: Int): Sequence<Any> = this
    override fun iterator(): Iterator<Any> = Receipt.EMPTY
}
