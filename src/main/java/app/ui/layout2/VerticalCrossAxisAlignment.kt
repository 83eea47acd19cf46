/*
 * Places items on the cross axis using only a vertical bias alignment; layout direction, the
 * placeable and space do not affect the result. Equality and hashing both come from the alignment.
 */
package app.ui.layout2

import androidx.compose.ui.layout.Placeable as DrawItem
import androidx.compose.ui.BiasAlignment.Vertical as BiasAlignment
import androidx.compose.ui.unit.LayoutDirection

class VerticalCrossAxisAlignment(val vertical: BiasAlignment) : SpacerComposable() {

    override fun crossAxisPosition(size: Int, layoutDirection: LayoutDirection, placeable: DrawItem, space: Int): Int {
        // Aligns a zero-size item within size, giving round(size / 2 * (1 + bias)); for size 100,
        // bias -1 gives 0, bias 0 gives 50, and bias 1 gives 100.
        return vertical.align(
            0,
            size
        )
    }

    // <editor-fold defaultstate="collapsed" desc="equals, hashCode, toString">
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is VerticalCrossAxisAlignment) false
        else vertical == other.vertical
    }

    /**
     * Hashes only the bias, which stays consistent with equals comparing the alignment.
     */
    override fun hashCode(): Int {
        return vertical.bias.hashCode()
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=$vertical)"
    }
    // </editor-fold>
}
