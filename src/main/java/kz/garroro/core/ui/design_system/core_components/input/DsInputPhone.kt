package kz.garroro.core.ui.design_system.core_components.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.accessibility.TextInputAccessibilityDelegate
import app.dispatch2.PhoneInputState
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText
import kz.garroro.mobile.R
import textfield.Alert
import textfield.InputModification
import textfield.ResultField
import ui.result2.ResultItemView

/**
 * The design system's phone input (the masked-edit-text version; DsInputPhone2 is the other one):
 * the text field with the contact-pick end icon, an optional result row below it (a
 * [ResultField] modification, hidden in the error state) and an optional helper line at the bottom.
 */
class DsInputPhone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    @JvmField
    val inputLayout: TextInputLayout

    @JvmField
    val phoneEditText: MaskedEditText

    /** The accessibility delegate of the field, set once accessibility is set up. */
    var inputAccessibilityDelegate: TextInputAccessibilityDelegate? = null

    /** The delegate that carries the announced extras (the content suffix). */
    val extraHolder: TextInputAccessibilityDelegate?
        get() = inputAccessibilityDelegate

    private var state: PhoneInputState = PhoneInputState.DEFAULT
    private var modification: InputModification = Alert
    private var resultField: ResultItemView? = null
    private var inputHelper: TextView? = null

    /** The text as typed, mask characters included. */
    val textValue: String
        get() = phoneEditText.text?.toString() ?: ""

    init {
        inflate(context, R.layout.ds_input_phone, this)
        isSaveEnabled = true
        inputLayout = findViewById(R.id.inputLayout)
        phoneEditText = findViewById(R.id.phoneEditText)
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.setEndIconDrawable(R.drawable.ic_contacts_alternative)
        inputLayout.isEndIconVisible = true
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, (12 * resources.displayMetrics.density).toInt())
        setState(PhoneInputState.DEFAULT)
    }

    private fun stateColor(state: PhoneInputState): Int = ContextCompat.getColor(
        context,
        when (state) {
            PhoneInputState.DEFAULT -> R.color.textColorSecondary
            PhoneInputState.ERROR -> R.color.design_default_color_error
            PhoneInputState.DISABLED -> android.R.color.darker_gray
        },
    )

    /** Recolours the hint, helper and end icon, enables or disables the field; ERROR hides the result row. */
    fun setState(state: PhoneInputState) {
        this.state = state
        val color = ColorStateList.valueOf(stateColor(state))
        inputLayout.defaultHintTextColor = color
        inputLayout.hintTextColor = color
        inputLayout.setEndIconTintList(color)
        inputHelper?.setTextColor(color)
        inputLayout.isEnabled = state != PhoneInputState.DISABLED
        applyModification(modification)
    }

    fun setModification(modification: InputModification) {
        this.modification = modification
        applyModification(modification)
    }

    fun setSubheadText(text: CharSequence?) {
        inputLayout.hint = text
    }

    /** Non-null text shows (or updates) the helper line under the field; null removes it. */
    fun setHelperText(text: CharSequence?) {
        if (text == null) {
            inputHelper?.let(::removeView)
            inputHelper = null
            return
        }
        val helper = inputHelper ?: TextView(context).also {
            it.id = View.generateViewId()
            addView(it)
            inputHelper = it
        }
        helper.setTextColor(stateColor(state))
        helper.text = text
        constrainHelper(helper)
        ViewCompat.setAccessibilityLiveRegion(helper, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
    }

    fun setEndIconClickListener(clickListener: View.OnClickListener) {
        inputLayout.setEndIconOnClickListener(clickListener)
    }

    fun setPhoneNumber(text: CharSequence?) {
        phoneEditText.setText(text)
    }

    private fun applyModification(modification: InputModification) {
        if (modification is ResultField && state != PhoneInputState.ERROR) {
            val row = resultField ?: ResultItemView(context).also {
                it.id = View.generateViewId()
                addView(it)
                resultField = it
            }
            ConstraintSet().run {
                clone(this@DsInputPhone)
                connect(row.id, ConstraintSet.TOP, inputLayout.id, ConstraintSet.BOTTOM, 0)
                connect(row.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                connect(row.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                applyTo(this@DsInputPhone)
            }
            row.setResultFieldData(modification.result)
        } else {
            resultField?.let(::removeView)
            resultField = null
        }
        inputHelper?.let(::constrainHelper)
    }

    /** The helper goes under the result row when there is one, else under the field. */
    private fun constrainHelper(helper: TextView) {
        val density = resources.displayMetrics.density
        val anchor = resultField?.id ?: inputLayout.id
        ConstraintSet().run {
            clone(this@DsInputPhone)
            connect(helper.id, ConstraintSet.TOP, anchor, ConstraintSet.BOTTOM, (4 * density).toInt())
            connect(helper.id, ConstraintSet.START, inputLayout.id, ConstraintSet.START, (8 * density).toInt())
            connect(helper.id, ConstraintSet.END, inputLayout.id, ConstraintSet.END, (8 * density).toInt())
            applyTo(this@DsInputPhone)
        }
    }

    companion object {
        /** Read by the merged constraint helper before it touches the input (class initialisation). */
        @JvmField
        val ZERO: Int = 0
    }
}
