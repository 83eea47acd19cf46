/*
 * Builds a vertical, centered pair of text views from a layout resource and fills them through
 * setData. An optional XML color attribute tints both texts. The first two children of the layout
 * become the two labels, so reordering the layout changes which label receives each argument of
 * setData.
 */
package kz.garroro.mobile.modules.common.facecheck.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R

internal class LabelWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val textRu: TextView
    private val textKz: TextView

    init {
        // Because the inflated views attach to this widget, the returned root is the widget
        // itself. The casts below fail at construction if either of its first two children is not
        // a TextView.
        val rootView = View.inflate(context, R.layout.face_check_label_widget, this) as LinearLayout
        textRu = rootView.getChildAt(0) as TextView
        textKz = rootView.getChildAt(1) as TextView
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Widgets created in code have no attrs, so their text colors stay as the layout defines
        // them.
        if (attrs != null) {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.LabelWidget)
            // Both labels read the same color attribute and default to garroro_white when it is
            // unset.
            try {
                // Index 0 of the LabelWidget styleable holds the text color
                textRu.setTextColor(
                    attributes.getColor(
                        0,
                        ContextCompat.getColor(context, R.color.garroro_white)
                    )
                )
                textKz.setTextColor(
                    attributes.getColor(
                        0,
                        ContextCompat.getColor(context, R.color.garroro_white)
                    )
                )
            } finally {
                // Recycling in finally frees the TypedArray even if reading the color throws.
                attributes.recycle()
            }
        }
    }

    /**
     * The first argument goes to the first child of the layout and the second to the second.
     */
    fun setData(labelRu: String, labelKz: String) {
        textRu.text = labelRu
        textKz.text = labelKz
    }
}
