/*
 * Adds bottom spacing between list items when built with the no-argument constructor. The first
 * item gets 12 dp, and each later item gets 4 dp when its view type matches the item above and 12
 * dp otherwise, so runs of one type sit close and a change of type leaves a gap.
 */
package app.chat.list

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.DateSelector
import java.util.Calendar
import java.util.TimeZone
import app.ui.dialog.ViewUtils

/**
 * type is fixed by the public constructor used: 0 for the no-argument one and 1 for the
 * DateSelector one.
 */
class SectionSpacingDecoration private constructor(val type: Int) : RecyclerView.ItemDecoration() {

    constructor() : this(0)

    constructor(dateSelector: DateSelector<*>) : this(1) {
        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (type == 0) {
            var position: Int? = parent.getChildAdapterPosition(view)
            // -1 is RecyclerView.NO_POSITION, given for a view with no adapter position, such as
            // one being removed; rect is then left as passed in.
            if (position == -1) {
                position = null
            }
            if (position != null) {
                val intValue = position
                val spacing = ViewUtils.dpToPx(12)
                if (intValue == 0) {
                    rect.bottom = spacing
                }
                if (intValue != 0) {
                    // Items of another view type than the previous one get the larger gap.
                    val adapter1 = parent.adapter
                    val viewType = if (adapter1 != null) adapter1.getItemViewType(intValue) else null
                    val adapter2 = parent.adapter
                    // E.g. with view types A, A, B, B: position 1 gets 4 dp, position 2 gets 12 dp
                    // because B differs from A, and position 3 gets 4 dp. Without an adapter both
                    // lookups are null and compare equal, giving 4 dp.
                    val previousViewType = if (adapter2 != null) adapter2.getItemViewType(intValue - 1) else null
                    if (viewType == previousViewType) {
                        rect.bottom = ViewUtils.dpToPx(4)
                    } else {
                        rect.bottom = ViewUtils.dpToPx(12)
                    }
                }
            }
        } else {
            super.getItemOffsets(rect, view, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        if (type == 1 && view.adapter is RecyclerView.Adapter<*> && view.layoutManager is GridLayoutManager) {
            val adapter = view.adapter as RecyclerView.Adapter<*>
            val layoutManager = view.layoutManager as GridLayoutManager
            throw NullPointerException()
        }
    }
}
