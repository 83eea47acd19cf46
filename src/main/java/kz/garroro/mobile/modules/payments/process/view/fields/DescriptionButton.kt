/*
 * A vertical layout with a description text above a button, switching between three display
 * states. The states are description only, description plus button, or button only, where the
 * button label serves as the field value. Button clicks go to the one callback set through
 * onClickAction.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R

class DescriptionButton @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val descriptionTextView: TextView
    private val button: Button

    private var clickActionCallback: ((View) -> Unit)? = null

    init {
        inflate(context, R.layout.widget_action_desc_button, this)
        orientation = VERTICAL

        // Relies on the layout order: child 0 is the description TextView and child 1 the Button.
        descriptionTextView = getChildAt(0) as TextView
        button = getChildAt(1) as Button

        // The callback is read at click time, so it can be registered later; until then clicks are
        // ignored.
        button.setOnClickListener { view -> clickActionCallback?.invoke(view) }
    }

    fun onClickAction(callback: (View) -> Unit) {
        this.clickActionCallback = callback
    }

    fun setDescription(description: String?) {
        button.visibility = GONE
        descriptionTextView.visibility = View.VISIBLE
        descriptionTextView.text = description
    }

    fun setRecalcDescription(debtDescription: String?) {
        button.visibility = View.VISIBLE
        descriptionTextView.visibility = View.VISIBLE
        this.descriptionTextView.text = debtDescription
    }

    /**
     * The getter returns the button label even while the button is hidden.
     */
    var fieldValue: String?
        get() = button.text.toString()
        set(value) {
            button.visibility = View.VISIBLE
            descriptionTextView.visibility = GONE

            button.text = value
        }

}
