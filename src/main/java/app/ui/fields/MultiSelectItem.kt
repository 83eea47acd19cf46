package app.ui.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.list.ValuePair

/**
 * One option row of [MultiSelectField]: the field inflates the row layout into it and fills in the
 * views (title, subtitle and check box in its first child, the hint and the divider by id), then
 * routes the check box and the row clicks here. A change of the check is handed to
 * [headerClickListener] as `ValuePair(row, isChecked)`, the form the field's callback reads.
 */
class MultiSelectItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var checkBox: AppCompatCheckBox
    lateinit var hintView: TextView
    lateinit var dividerView: View

    /** Receives `ValuePair(this, isChecked)` on every change of the check. */
    var headerClickListener: ((Any?) -> Any?)? = null

    fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        headerClickListener?.invoke(ValuePair(this, isChecked))
    }

    /** A tap on the row toggles the check; the check box's listener then reports the change once. */
    fun onClick(view: View?) {
        checkBox.isChecked = !checkBox.isChecked
    }
}
