package app.alert

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between an alert's buttons (AlertDialogFragment.setupButtons): a vertical line
 * between the buttons of a row ([FieldType.DEFAULT]), a horizontal line between the buttons of a
 * column ([FieldType.VERTICAL]). Nothing is drawn before the first button.
 */
class ButtonDividerDecoration(
    private val divider: Drawable,
    private val fieldType: FieldType,
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (fieldType == FieldType.DEFAULT) {
                // The line runs along the left edge of every button but the first.
                val right = child.left
                val left = right - divider.intrinsicWidth.coerceAtLeast(1)
                divider.setBounds(left, child.top, right, child.bottom)
            } else {
                // The line runs along the top edge of every button but the first.
                val bottom = child.top
                val top = bottom - divider.intrinsicHeight.coerceAtLeast(1)
                divider.setBounds(child.left, top, child.right, bottom)
            }
            divider.draw(c)
        }
    }
}
