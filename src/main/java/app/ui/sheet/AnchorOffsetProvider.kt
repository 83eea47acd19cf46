package app.ui.sheet

import androidx.compose.runtime.MutableIntState as g0_2
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect as i_2
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection as k_2
import androidx.compose.ui.window.PopupPositionProvider as x

class AnchorOffsetProvider : x {
    val measuredHeight: g0_2 = mutableIntStateOf(0)

    override fun calculatePosition(
        anchorBounds: i_2,
        flag: IntSize,
        layoutDirection: k_2,
        dimension: IntSize,
    ): IntOffset {
        val bottom = anchorBounds.right
        val top = anchorBounds.left
        // The anchor width (IntRect right minus left, held in bottom/top) is written to state as
        // a side effect of positioning, so observers read it after each layout pass.
        this.measuredHeight.intValue = bottom - top
        // The popup is placed at the anchor's bottom-left corner; the size and direction arguments
        // are ignored.
        return IntOffset(top, anchorBounds.bottom)
    }
}
