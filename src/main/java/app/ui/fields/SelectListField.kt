package app.ui.fields

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.form2.UniqueItem
import app.payments.barcode.InputEventHandler

/**
 * Shows a labelled list of items through SelectListAdapter. `listView`, `selectListLabel` and
 * `line` must be assigned before either method is called, or accessing them throws
 * UninitializedPropertyAccessException.
 */
class SelectListField(context: Context): LinearLayout(context) {

    var callback: InputEventHandler? = null
    lateinit var listView: ListView
    lateinit var selectListLabel: TextView
    lateinit var line: View

    /**
     * The label and line become visible even when the label is null.
     */
    fun setLabel(label: String?) {
        selectListLabel.text = label
        selectListLabel.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }

    /**
     * Each call builds a new adapter and replaces the previous one.
     */
    fun setOptions(options: List<UniqueItem>) {
        val adapter = SelectListAdapter(
            context, options
        )
        listView.adapter = adapter
    }

}
