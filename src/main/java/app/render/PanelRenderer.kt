/*
 * Composable-shaped function of modifier, composer and change flags that emits nothing. The five
 * shared instances differ only in kind, which invoke never reads.
 */
package app.render

import androidx.compose.runtime.Composer

import androidx.compose.ui.Modifier as Modifier2


class PanelRenderer(val kind: Int) : Function3<Modifier2, Composer, Int, Unit> {

    // Empty content: only skips its group when nothing changed and the composer may skip
    override operator fun invoke(modifier: Modifier2, composer: Composer, changed: Int) {
        // For example, changed 16 masks to 16 and may skip, while changed 17 masks to 17 and does
        // not.
        if ((changed and 0x11) == 16) {
            val impl = composer
            if (impl.skipping) {
                impl.skipToGroupEnd()
            }
        }
    }

    companion object {
        @JvmField
        val first = PanelRenderer(0)

        @JvmField
        val second = PanelRenderer(1)

        @JvmField
        val third = PanelRenderer(2)

        @JvmField
        val fourth = PanelRenderer(3)

        @JvmField
        val fifth = PanelRenderer(4)
    }
}
