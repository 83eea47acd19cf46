package app.sheets2

import kotlin.jvm.internal.Ref

/**
 * The scroll-by role that R8 merged into AppUtils (Compose's ScrollableState.scrollBy: one
 * scroll at default priority, answering the amount consumed), split out as it stood there. No
 * file calls it, and it stands on copies of the Compose scroll classes that are not built, so it
 * stays listed with them.
 */
object ScrollBy {
        @JvmStatic
        suspend fun awaitFloatAnimation(scrollable: scroll.ScrollTarget, delta: Float): Float {
            // The scroll lambda writes the consumed amount into this ref. It is read only after
            // scroll returns.
            val consumed = Ref.FloatRef()
            scrollable.scroll(priority.MutationPriority.Default, scroll.ScrollByLambda(consumed, delta, null))
            return consumed.element
        }
}
