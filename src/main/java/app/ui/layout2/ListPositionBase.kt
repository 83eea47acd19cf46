package app.ui.layout2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Insets in pixels, one side at a time, read for a density (top and right also for a layout
 * direction), as [InsetsSubtractingMeasure] implements them and reads them from the measurer it
 * wraps.
 */
interface ListPositionBase {
    fun leftInset(density: Density): Int

    fun topInset(density: Density, layoutDirection: LayoutDirection): Int

    fun rightInset(density: Density, layoutDirection: LayoutDirection): Int

    fun bottomInset(density: Density): Int
}
