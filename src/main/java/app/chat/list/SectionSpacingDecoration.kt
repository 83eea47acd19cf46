package app.chat.list

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.i_2
import com.google.android.material.datepicker.t_2
import com.google.android.material.datepicker.v_2
import p4.V_2
import p4.i0_2
import app.ui.dialog.ViewUtils

/**
 * Type 0 adds bottom spacing between list rows. Type 1 is only made through the constructor that
 * takes a date selector.
 */
class SectionSpacingDecoration private constructor(val type: Int) : V_2() {

    constructor() : this(0)

    constructor(dateSelector: i_2) : this(1) {
        t_2.c(null)
        t_2.c(null)
    }

    override fun f(rect: Rect, view: View, parent: RecyclerView, state: i0_2) {
        if (type == 0) {
            // O gives -1 for a view with no adapter position. That value is mapped to null so such
            // a view gets no offset.
            var position: Int? = RecyclerView.O(view)
            if (position == -1) {
                position = null
            }
            if (position != null) {
                val intValue = position
                val spacing = ViewUtils.dpToPx(12)
                // The first row always gets 12dp below it.
                if (intValue == 0) {
                    rect.bottom = spacing
                }
                if (intValue != 0) {
                    // Items of another view type than the previous one get the larger gap.
                    val adapter1 = parent.adapter
                    val viewType = if (adapter1 != null) adapter1.h(intValue) else null
                    val adapter2 = parent.adapter
                    val previousViewType = if (adapter2 != null) adapter2.h(intValue - 1) else null
                    // With no adapter, both view types are null and compare equal, so the 4dp gap
                    // is used. For rows typed A, A, B, row 1 gets 4dp and row 2 gets 12dp.
                    if (viewType == previousViewType) {
                        rect.bottom = ViewUtils.dpToPx(4)
                    } else {
                        rect.bottom = ViewUtils.dpToPx(12)
                    }
                }
            }
        } else {
            // Other types keep the base class offsets unchanged.
            super.f(rect, view, parent, state)
        }
    }

    override fun g(canvas: Canvas, view: RecyclerView, state: i0_2) {
        if (type == 1 && view.adapter is v_2 && view.layoutManager is GridLayoutManager) {
            val adapter = view.adapter as v_2
            val layoutManager = view.layoutManager as GridLayoutManager
            throw NullPointerException()
        }
    }
}
