/*
 * Shows either a button or a description text from an inflated two-child layout. Setting
 * fieldValue shows the button with the value and hides the text, while setDescription shows the
 * text with padding taken from dimension resources and hides the button.
 */
package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.barcode.ui.ClickDispatcher
import app.payments.barcode.ElementToggleListener

class ViewHolder(ctx: Context) : LinearLayout(ctx, null, 0) {
    val description: TextView
    val button: Button
    lateinit var validator: ElementToggleListener

    init {
        // The layout must have a TextView as child 0 and a Button as child 1, or the casts below
        // throw ClassCastException.
        val view = View.inflate(ctx, 2131559252, this) as ViewHolder
        view.orientation = VERTICAL
        this.description = view.getChildAt(0) as TextView
        this.button = view.getChildAt(1) as Button
        this.button.setOnClickListener(ClickDispatcher(this, 17))
    }

    var fieldValue: String?
        get() = button.text.toString()
        set(value) {
            button.visibility = View.VISIBLE
            description.visibility = View.GONE
            button.text = value
        }

    open fun setDescription(description: String?) {
        button.visibility = View.GONE
        this.description.visibility = View.VISIBLE
        this.description.text = description
        val horizontalOffset = resources.getDimensionPixelSize(2131165279)
        val topOffset = resources.getDimensionPixelSize(2131165276)
        // Left and right padding share one offset, and the bottom padding keeps its current value.
        this.description.setPadding(horizontalOffset, topOffset, horizontalOffset, this.description.paddingBottom)
    }
}
