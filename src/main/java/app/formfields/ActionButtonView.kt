package app.formfields

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * Payment form's action button field: a description line above a design-system button. The field
 * factory sets the button's click and label; the selected value is shown as the description.
 */
class ActionButtonView(context: Context) : LinearLayout(context) {

    private val descriptionView = TextView(context)

    val button = DsButton(context)

    init {
        orientation = VERTICAL
        descriptionView.visibility = View.GONE
        addView(descriptionView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(button, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows [text] on the button. */
    fun setButton(text: String) {
        button.setText(text)
    }

    /** Shows [text] as the description line. */
    fun setDescription(text: String) {
        descriptionView.text = text
        descriptionView.visibility = View.VISIBLE
    }
}
