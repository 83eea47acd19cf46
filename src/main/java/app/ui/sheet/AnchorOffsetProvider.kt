package app.ui.sheet

import F0.g0_2
import K1.i_2
import K1.k_2
import O1.x

class AnchorOffsetProvider : x {
    val measuredHeight: g0_2 = F0.d_2.L(0)

    override fun a(
        anchorBounds: i_2,
        flag: Long,
        layoutDirection: k_2,
        dimension: Long,
    ): Long {
        val bottom = anchorBounds.c
        val top = anchorBounds.a
        // The anchor height, bottom minus top, is written to state as a side effect of
        // positioning, so observers read it after each layout pass.
        this.measuredHeight.q(bottom - top)
        // The popup is placed at the anchor's top-left corner; the size and direction arguments
        // are ignored.
        return i1.c_2.l(top, anchorBounds.d)
    }
}
