package app.milenia

import imageloading.PainterLoader

/**
 * Draws one of two fixed icons chosen by variant: 0 gives the tick circle, any other value gives
 * the minus circle.
 */
class StatusIconItem(val variant: Int) : (p0.c_2, F0.l_2, Int) -> Unit {

    override fun invoke(scope: p0.c_2, composer: F0.l_2, changed: Int) {
        // When none of the inputs changed and the composer allows skipping, the previous output is
        // reused instead of redrawing the icon.
        if ((changed and 0x11) == 16 && (composer as F0.p_2).y()) {
            composer.M()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.c(R0.l_2.b, 1.0f)
            O8.b_2.k(
                PainterLoader.load(
                    composer,
                    if (variant == 0) R.drawable.pic_twocolor_filled_tick_circle_24 else R.drawable.pic_twocolor_filled_minus_circle_24
                ),
                null,
                modifier,
                null,
                o1.i_2.g,
                0.0f,
                null,
                composer,
                25008,
                104
            )
        }
    }

    /**
     * Shared instances, so callers reuse the same two objects rather than allocating one per use.
     */
    companion object {
        @JvmField
        val TICK_ICON = StatusIconItem(0)

        @JvmField
        val MINUS_ICON = StatusIconItem(1)
    }
}
