package app.ui.layout2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/**
 * Where a child sits across a row's or column's main axis (Compose's own cross-axis alignment is
 * internal, so the layouts here extend this one, e.g. VerticalCrossAxisAlignment). The companion
 * also draws Compose's Spacer in the compiled call form the sheet contents use.
 */
abstract class SpacerComposable {

    /**
     * The offset of [placeable] across the axis, [size] being the room there; [space] is the
     * alignment-line position when one is used.
     */
    abstract fun crossAxisPosition(size: Int, layoutDirection: LayoutDirection, placeable: Placeable, space: Int): Int

    companion object {
        /** An empty box of the size [modifier] sets, drawn into [composer] (layout.SpacerComposable's). */
        @JvmStatic
        fun spacer(composer: Composer, modifier: Modifier) = layout.SpacerComposable.spacer(composer, modifier)
    }
}
