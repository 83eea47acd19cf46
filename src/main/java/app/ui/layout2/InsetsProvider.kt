package app.ui.layout2

import androidx.core.graphics.Insets

/**
 * Gives the insets as they are now (left, top, right, bottom in pixels); [InsetsSubtractingMeasure]
 * asks again on every call. The type androidx.core.graphics.Insets is chosen: the caller reads
 * only its four int sides.
 */
fun interface InsetsProvider {
    fun currentInsets(): Insets
}
