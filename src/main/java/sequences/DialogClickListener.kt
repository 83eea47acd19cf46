/*
 * Companion supplies sequence helpers: wrapping an iterator as a sequence, wrapping a sequence in
 * OnceSequence, an empty sequence, flattening and seeded generation.
 */
package sequences

import app.transfer6.ResponseMapper
import app.ui.components.ListSizeOrValueThunk
import app.util.collections.IteratorWrapper

open class DialogClickListener : AccountType {

    constructor() : super(0)

    constructor(tag: Int) : super(0)

    companion object {
        @JvmStatic
        fun Iterator<*>.toSequence(): OnceSequence = IteratorWrapper(this, 4).onceOnly()

        @JvmStatic
        fun Sequence<*>.onceOnly(): OnceSequence = if (this !is OnceSequence) OnceSequence(this) else this

        @JvmStatic
        fun empty(): Sequence<Any> = ArrestedListener

        @JvmStatic
        fun Sequence<*>.flattenAll(): CardValidateResponseSerializers {
            val iteratorOf = ResponseMapper(9)
            val result: CardValidateResponseSerializers
            if (this is MappedSequence) {
                // Reuse the mapped sequence's source and transformer directly.
                result = CardValidateResponseSerializers(this.sequence, this.transformer, iteratorOf)
            } else {
                result = CardValidateResponseSerializers(this, ResponseMapper(10), iteratorOf)
            }
            return result
        }

        @JvmStatic
        fun generate(seed: Any?, nextFunction: Function1<Any?, Any?>): Sequence<Any?> =
            if (seed == null) ArrestedListener else MatchSequence(ListSizeOrValueThunk(seed, 1), nextFunction)
    }
}
