/*
 * Builds a text input field from an inflated layout: a framed TextInputLayout with its EditText, a
 * divider line and a description text. Init attaches a text watcher and a focus handler that take
 * this field. It then applies the hint, input type, read-only state and maximum length from styled
 * attributes. The description field holds the helper text that clear restores after setError has
 * shown red error text in the same view. setCallback stores into valueCallback, while
 * textChangeCallback is a separate field assigned directly.
 */
package kz.garroro.mobile.core_common.view.fields

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.result.AnnotationMarker
import com.google.android.material.textfield.TextInputLayout
import app.ui.focus.CallbackHost
import app.ui.focus.DispatchingTextWatcher
import app.ui.focus.EditorActionHandler
import app.ui.focus.ErrorDisplay
import app.ui.focus.FocusChangeHandler
import kz.garroro.mobile.core_common.R
import app.executors.SoftKeyboard

class TextField @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : LinearLayout(context, set), ErrorDisplay<String?>, CallbackHost<Any?> {

    @JvmField
    var valueCallback: ((Any?) -> Unit)? = null
    @JvmField
    var textChangeCallback: ((Any?) -> Unit)? = null

    @JvmField
    var description: String? = null
    val frameLayout: FrameLayout
    val line: View
    val descriptionView: TextView
    val textLayout: TextInputLayout
    val editText: EditText?

    init {
        inflate(context, R.layout.sdk_view_text_field, this)
        orientation = VERTICAL
        // The layout's child order matters: frame at 0, line at 1 and description at 2. The
        // EditText is looked up through the TextInputLayout and may be null, hence the safe calls
        // that follow.
        frameLayout = getChildAt(0) as FrameLayout
        line = getChildAt(1)
        descriptionView = getChildAt(2) as TextView
        textLayout = frameLayout.getChildAt(0) as TextInputLayout
        editText = textLayout.editText

        editText?.addTextChangedListener(
            DispatchingTextWatcher(
                this,
                1
            )
        )
        editText?.onFocusChangeListener = FocusChangeHandler(
            this, 1
        )

        // DEFAULT_INPUT_TYPE (0) serves twice: here as the default style attribute and resource,
        // and below as the attribute index for the input type.
        val attr = context.theme.obtainStyledAttributes(set, R.styleable.TextField, DEFAULT_INPUT_TYPE, DEFAULT_INPUT_TYPE)
        try {
            val hint = attr.getString(3)
            textLayout.hint = hint

            editText?.inputType = attr.getInt(DEFAULT_INPUT_TYPE, InputType.TYPE_CLASS_TEXT)

            val isReadOnly = attr.getBoolean(4, false)
            setReadonly(isReadOnly)

            // Without the attribute the length filter allows Int.MAX_VALUE characters. Assigning
            // the array replaces any earlier filters, whereas setAllCaps appends to it.
            val maxLength = attr.getInt(6, Int.MAX_VALUE)

            editText?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        } finally {
            attr.recycle()
        }
    }

    override fun getFieldValue(): String? = editText?.text.toString()
    override fun setFieldValue(value: String?) {
            // Skipping setText for an equal value avoids firing the text watchers and resetting
            // the cursor when nothing changed.
            if (fieldValue != value) {
                editText?.setText(value)
            }
        }


    fun setEditorActionListener(callback: () -> Unit) {
        editText?.setOnEditorActionListener(EditorActionHandler(callback, 0))
    }

    override fun clear() {
        // When a description is set, its gray text is restored over any red error text; when none
        // is set, the description view is hidden. The line is left as it is, and the frame goes
        // back to the normal background.
        description?.let {
            descriptionView.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.gray))
                it.text = description
            }
        } ?: descriptionView.run {
            visibility = View.GONE
        }

        frameLayout.setBackgroundResource(R.drawable.view_edit_text_frame_layout_background)
    }

    override fun setFocus() {
        // Posted so it runs from the UI queue after current work. The cursor is then placed after
        // the last character.
        editText?.let { text ->
            text.post {
                SoftKeyboard.showKeyboard(text)
                text.setSelection(text.text.length)
            }
        }
    }


    fun setAllCaps(isAllCaps: Boolean) {
        editText?.let {
            // Appends an upper-case filter to the current filters, keeping the length filter set
            // in init.
            it.filters = it.filters?.plus(InputFilter.AllCaps())
        }
    }

    override fun setBackground(resid: Int) {}

    /**
     * The text is also stored so that clear can restore it after an error.
     */
    fun setDescription(description: String?) {
        descriptionView.text = description
        descriptionView.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
        this.description = description
    }

    override fun setError(error: String?) {
        // A null error leaves the description view unchanged and only switches the frame to the
        // error background.
        if (error != null) {
            descriptionView.let {
                it.visibility = View.VISIBLE
                it.setTextColor(Color.RED)
                it.text = error
            }
        }

        frameLayout.setBackgroundResource(R.drawable.view_edit_text_error_frame_layout_background)
    }

    fun setHintColor(colorId: Int) {
        textLayout.setHintTextAppearance(colorId)
    }

    fun setImeOptions(imeOptions: Int) {
        editText?.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        editText?.inputType = inputType
    }

    // Focus change listeners set on this view are ignored.
    @AnnotationMarker
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {}

    fun setReadonly(isReadonly: Boolean) {
        // Read-only toggles both enabled and focusable on the editor only; the outer layout keeps
        // its own state.
        editText?.let {
            it.isEnabled = !isReadonly
            it.isFocusable = !isReadonly
        }
    }


    /**
     * Converts the layout's CharSequence hint to a String and keeps null as null.
     */
    var hint: String?
        get() = if (textLayout.hint != null) textLayout.hint.toString() else null
        set(hint) {
            textLayout.hint = hint
        }


    override fun setCallback(callback: (Any?) -> Unit) {
        // Only valueCallback is set; textChangeCallback keeps its own value.
        valueCallback = callback
    }

    companion object {
        const val DEFAULT_INPUT_TYPE = 0
    }
}
