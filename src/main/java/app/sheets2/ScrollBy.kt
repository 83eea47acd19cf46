package app.sheets2

import kotlin.jvm.internal.Ref

/**
 * The scroll-by role that R8 merged into AppUtils (Compose's ScrollableState.scrollBy: one
 * scroll at default priority, answering the amount consumed), split out as it stood there. No
 * file calls it; it scrolls through Compose's own ScrollableState.
 */
object ScrollBy {
        @JvmStatic
        suspend fun awaitFloatAnimation(scrollable: androidx.compose.foundation.gestures.ScrollableState, delta: Float): Float {
            // The scroll lambda writes the consumed amount into this ref. It is read only after
            // scroll returns.
            val consumed = Ref.FloatRef()
            scrollable.scroll(androidx.compose.foundation.MutatePriority.Default) { consumed.element = scrollBy(delta) }
            return consumed.element
        }
}
