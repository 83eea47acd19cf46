/*
 * Wraps a single TextView inflated from a layout and exposes its text as fieldValue, tying the
 * field's visibility and accessibility description to that text.
 */
package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.masking.ViewUtils

class DescriptionTextField : LinearLayout {
    val textView: TextView

    constructor(ctx: Context) : super(ctx, null, 0) {
        val view = View.inflate(ctx, 2131559262, this) as DescriptionTextField
        view.orientation = VERTICAL
        // The inflated layout's first child must be a TextView, or this cast throws
        // ClassCastException.
        this.textView = view.getChildAt(0) as TextView
    }

    var fieldValue: String?
        get() = textView.text.toString()
        set(description) {
            // Null and empty strings are treated alike here, and the content description is set
            // before the text.
            this.visibility = if(description == null || description.length == 0) 8 else 0
            ViewUtils.setContentDescriptionLocalized(this, description)

            textView.text = description
        }
}
