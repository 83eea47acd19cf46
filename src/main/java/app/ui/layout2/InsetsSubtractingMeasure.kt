/*
 * Measures each side's inset as the current value from the insets provider minus what the wrapped
 * measurer reports, never going below zero. currentInsets() is called again on each request, so
 * results follow later changes. Equality and hashing use both collaborators.
 */
package app.ui.layout2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsSubtractingMeasure(
    private val insets: InsetsProvider,
    private val measurer: ListPositionBase
) : ListPositionBase {

    override fun leftInset(density: Density): Int {
        // E.g. a left inset of 48 minus a measured 24 gives 24; minus 60 gives -12, which is
        // clamped to 0.
        val inset = insets.currentInsets().left - measurer.leftInset(density)
        return if (inset < 0) 0 else inset
    }

    override fun topInset(density: Density, layoutDirection: LayoutDirection): Int {
        val inset = insets.currentInsets().top - measurer.topInset(density, layoutDirection)
        return if (inset < 0) 0 else inset
    }

    override fun rightInset(density: Density, layoutDirection: LayoutDirection): Int {
        val inset = insets.currentInsets().right - measurer.rightInset(density, layoutDirection)
        return if (inset < 0) 0 else inset
    }

    override fun bottomInset(density: Density): Int {
        val inset = insets.currentInsets().bottom - measurer.bottomInset(density)
        return if (inset < 0) 0 else inset
    }

    // <editor-fold defaultstate="collapsed" desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        // Two instances are equal only when both the provider and the measurer are equal.
        return if (this === other) true
        else if (other !is InsetsSubtractingMeasure) false
        else other.insets == insets && other.measurer == measurer
    }

    /**
     * Combines the two hashes with a factor of 31, matching the fields used by equals.
     */
    override fun hashCode(): Int {
        var result = insets.hashCode()
        result = 31 * result + measurer.hashCode()
        return result
    }

    override fun toString(): String {
        return "($insets - $measurer)"
    }
    // </editor-fold>
}
