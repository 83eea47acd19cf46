/*
 * Builds a numeric input field from an inflated layout: a framed TextInputLayout holding a
 * NumericEditText, a divider line and a description text below. Styled attributes are read once in
 * init to set the hint, digit limits, read-only state, suffix and input type on the inner editor.
 * The editor's value and number-change callbacks both forward to the single callback field.
 * Because that field is read only when a callback fires, a callback set later is the one invoked.
 * Errors swap the frame's background drawable and show the message through the description view,
 * and clear restores the normal background.
 */
package kz.garroro.mobile.core_common.view.fields

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.result.AnnotationMarker
import com.google.android.material.textfield.TextInputLayout
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import kz.garroro.mobile.core_common.R
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import app.executors.SoftKeyboard
import app.masking.ViewUtils
import java.math.BigDecimal

open class NumericTextField @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : LinearLayout(context, set), ErrorDisplay<BigDecimal?>, CallbackHost<Any?> {

    val frameLayout: FrameLayout
    val textLayout: TextInputLayout
    val textView: NumericEditText
    val line: View
    val descriptionView: TextView

    init {
        inflate(context, R.layout.sdk_view_numeric_text_field, this)
        orientation = VERTICAL
        // The casts rely on the layout's child order: frame at index 0, line at 1 and description
        // at 2. Reordering the layout makes these casts fail at construction.
        frameLayout = getChildAt(0) as FrameLayout
        textLayout = frameLayout.getChildAt(0) as TextInputLayout
        textView = textLayout.editText as NumericEditText
        line = getChildAt(1)
        descriptionView = getChildAt(2) as TextView

        // Both editor callbacks read callback when they fire, not now, so a setCallback call after
        // construction still takes effect.
        textView.valueCallback = { value ->
            callback?.invoke(value)
        }

        textView.numberChangeCallback = { value ->
            callback?.invoke(value)
        }

        // DEFAULT_STATE (0) is passed as both the default style attribute and the default style
        // resource, so only XML attributes and the theme apply.
        val attr = context.theme.obtainStyledAttributes(set, R.styleable.NumericTextField, DEFAULT_STATE, DEFAULT_STATE)
        try {
            val hint = attr.getString(3)
            textLayout.hint = hint

            // Without these attributes the editor allows 9 integral and 2 decimal digits.
            val integralSymbolsCount = attr.getInt(4, 9)
            textView.integralSymbolsCount = integralSymbolsCount
            val decimalSymbolsCount = attr.getInt(2, 2)
            textView.decimalSymbolsCount = decimalSymbolsCount

            setReadonly(attr.getBoolean(5, false))
            val postfix = attr.getString(6)
            postfix?.let { textView.suffix = it }

            // Attribute 0 overrides the input type. Otherwise the decimal flag is added only when
            // decimals are allowed, so a count of 0 gives a plain integer keyboard.
            if (decimalSymbolsCount > 0) {
                textView.inputType = attr.getInt(0,
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            } else {
                textView.inputType = attr.getInt(0,
                    InputType.TYPE_CLASS_NUMBER)
            }
        } finally {
            attr.recycle()
        }
    }

    override fun getFieldValue(): BigDecimal? {
            return textView.fieldValue
        }
    override fun setFieldValue(bigDecimal: BigDecimal?) {
            // Null is stored as zero. The frame background is then reset, which drops any error
            // styling but leaves the description as it was. The accessibility text joins the hint,
            // the value read back and the suffix with spaces; for example, hint "Amount", value
            // 100 and no suffix give "Amount 100 ".
            textView.fieldValue = bigDecimal ?: BigDecimal.ZERO
            this.clear()
            ViewUtils.setAccessibilityText(textView, textLayout.hint.toString() + " "
                    + (fieldValue ?: "")
                    + " " + (suffix ?: ""))
        }

    var suffix: String?
        get() {
            return textView.suffix
        }
        set(suffix) {
            textView.suffix = suffix
        }


    @JvmField
    var callback: ((Any?) -> Unit)? = null

    fun setValueCallback(callback: (Any?) -> Unit) {
        // Replaces the value callback set in init. The new one first calls the callback field and
        // then the given callback, so both receive each value. The number-change callback is left
        // unchanged.
        textView.valueCallback = { value ->
            this.callback?.invoke(value)
            callback(value)
        }
    }

    final override fun clear() {
        frameLayout.setBackgroundResource(R.drawable.view_edit_text_frame_layout_background)
    }

    final override fun isEnabled(): Boolean {
        // Reports enabled only when the editor is both enabled and focusable, which matches what
        // setEnabled writes.
        return textView.isEnabled && textView.isFocusable
    }

    final override fun setFocus() {
        // Posting defers the keyboard request to the UI thread queue, after current work. The
        // request is passed this field, not the editor.
        textView.post { SoftKeyboard.showKeyboard(this) }
    }

    /**
     * Does nothing; this field's background changes go through clear, setError and
     * setLayoutBackgroundColor.
     */
    override fun setBackground(resid: Int) {}

    fun setDecimalSymbolsCount(decimalCount: Int) {
        // Caps the count at 5, so 8 becomes 5. Counts of 5 or less, including 0 and negatives,
        // pass through unchanged.
        if (decimalCount > 5) {
            textView.decimalSymbolsCount = 5
        } else {
            textView.decimalSymbolsCount = decimalCount
        }
        clear()
    }

    fun setDescription(description: String?) {
        // Null is ignored, so this never hides an existing description or line.
        if (description != null) {
            descriptionView.text = description
            descriptionView.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        textView.isEnabled = enabled
        textView.isFocusable = enabled
    }

    override fun setError(error: String?) {
        // With a null error only the background changes, because setDescription ignores null.
        setDescription(error)
        frameLayout.setBackgroundResource(R.drawable.view_edit_text_error_frame_layout_background)
    }

    override fun setFocusableInTouchMode(focusable: Boolean) {
        super.setFocusableInTouchMode(focusable)
        textView.isFocusableInTouchMode = focusable
    }

    fun setHint(hint: String?) {
        textLayout.hint = hint
    }

    fun setHintAnimationEnabled(enabled: Boolean) {
        textLayout.isHintAnimationEnabled = enabled
    }

    fun setLayoutBackgroundColor(@ColorRes color: Int) {
        frameLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    // Focus change listeners set on this view are ignored.
    @AnnotationMarker
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {}

    fun setReadonly(isReadonly: Boolean) {
        // Read-only is kept only as the editor's enabled and focusable flags, so isEnabled reports
        // false afterwards.
        setEnabled(!isReadonly)
    }

    fun setTextColor(@ColorRes res: Int) {
        textView.setTextColor(ContextCompat.getColor(context, res))
    }

    final override fun setCallback(callback: (Any?) -> Unit) {
        this.callback = callback
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
