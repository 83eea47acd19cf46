package kz.garroro.core.ui.design_system.core_components.input

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.dispatch2.InputState2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.mobile.R

/**
 * The design system's password input: a filled text input whose text is hidden, with the
 * show/hide toggle as its end icon. The toggle shows while the field has focus or holds text.
 * [setState] switches between the normal, error (helper text in the error colour) and disabled
 * looks; the field's own helper text ([setHelperText]) carries the hint or the error message.
 */
class DsInputPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs, 0) {

    /** Run after each focus change of the field, once the toggle's visibility is updated. */
    @JvmField
    var focusChangeAction: (() -> Unit)? = null

    private val defaultHelperColors: ColorStateList? = helperTextCurrentTextColor.let { ColorStateList.valueOf(it) }

    private var state: InputState2 = InputState2.DEFAULT

    init {
        setBoxBackgroundMode(BOX_BACKGROUND_FILLED)
        boxStrokeWidth = 0
        boxStrokeWidthFocused = 0
        val editText = TextInputEditText(context, null).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            maxLines = 1
            isSingleLine = true
            isSaveEnabled = true
        }
        addView(editText)
        endIconMode = END_ICON_PASSWORD_TOGGLE
        setEndIconVisible(false)
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            // The toggle hides only when the field loses focus empty.
            setEndIconVisible(hasFocus || !editText.text.isNullOrEmpty())
            focusChangeAction?.invoke()
        }
    }

    fun setState(state: InputState2) {
        this.state = state
        isEnabled = state != InputState2.DISABLED
        if (state == InputState2.ERROR) {
            setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.design_default_color_error)))
        } else {
            setHelperTextColor(defaultHelperColors)
        }
    }

    companion object {
        /** Read by the merged focus handler before it touches an input (class initialisation). */
        @JvmField
        val marker: Int = 0
    }
}
