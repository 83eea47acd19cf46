/*
 * A vertical compound input widget that inflates a layout holding a frame with a Material
 * TextInputLayout, a divider line and a description text. Each text edit goes through a lockable
 * watcher: it notifies the single value callback, then resets the error styling. Focus changes of
 * the inner EditText are passed to the single focus callback. setError swaps the frame border and
 * shows red description text, and clearError restores the text from setDescription or hides the
 * description. Styled attributes are read only after the inner views and listeners are set up.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.LockableTextWatcher

class TextField @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EditableField<TextField, String>, FocusableField<TextField> {

    /**
     * Only one callback is held, so a later onValueChanged replaces the earlier one.
     */
    internal var valueChangedCallback: ((ValueChangedEvent<TextField, String>) -> Unit)? = null
    private var focusChangedCallback: ((FocusChangedEvent<TextField>) -> Unit)? = null

    private var frameLayout: FrameLayout? = null
    private var line: View? = null
    private var descriptionTextView: TextView? = null
    private var layoutView: TextInputLayout? = null
    private var editText: EditText? = null
    private var allCaps: Boolean = false
    /**
     * The text that clearError puts back; null means clearError hides the description instead.
     */
    private var validDescriptionText: String? = null

    init {
        // Inflating with this as root attaches the children to this view and returns it, so the
        // cast holds; child indices 0 to 2 follow the layout's order.
        val layout = View.inflate(context, R.layout.widget_text_field, this) as TextField
        orientation = LinearLayout.VERTICAL
        this.frameLayout = layout.getChildAt(0) as FrameLayout
        this.line = layout.getChildAt(1)
        this.descriptionTextView = layout.getChildAt(2) as TextView


        // This cast throws if the frame's first child is not a TextInputLayout.
        this.layoutView = this.frameLayout?.getChildAt(0) as TextInputLayout
        this.editText = this.layoutView?.editText
        if (editText != null) {
            editText?.addTextChangedListener(object : LockableTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    withLock {
                        // The callback runs before clearError, so any shown error is dropped after
                        // every edit, including edits made by setFieldValue.
                        valueChangedCallback?.invoke(ValueChangedEvent(this@TextField, getFieldValue()))
                        clearError()
                    }
                }
            })
        }
        if (editText != null) {
            editText?.onFocusChangeListener = object : OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    focusChangedCallback?.invoke(FocusChangedEvent(this@TextField, hasFocus))
                }
            }
        }
        // This must run after editText is found, because the attributes are written into it.
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TextField, defStyleAttr, 0)
        try {
            // Indices 2, 0 and 3 are read by position in R.styleable.TextField, so they must match
            // the order of the attribute declarations.
            this.layoutView?.hint = typedArray.getString(2)
            this.editText?.inputType = typedArray.getInt(0, InputType.TYPE_CLASS_TEXT)
            this.isReadonly = typedArray.getBoolean(3, false)

        } finally {
            typedArray.recycle()
        }
    }

    override fun getFieldValue(): String {
        return this.editText?.text.toString()
    }

    override fun setFieldValue(value: String?) {
        // Equal text is skipped, so no watcher call follows: setting "abc" while "abc" is shown
        // fires no callback and no clearError.
        if (getFieldValue() != value) {
            this.editText?.setText(value)
        }
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<TextField>) -> Unit) {
        focusChangedCallback = callback
    }


    var hint: String?
        get() = this.layoutView?.hint?.toString()
        set(value) {
            this.layoutView?.hint = value
        }

    /**
     * This is true only when the EditText is both disabled and not focusable.
     */
    var isReadonly: Boolean
        get() = editText?.isEnabled == false && editText?.isFocusable == false
        set(value) {
            this.editText?.isEnabled = !value
            this.editText?.isFocusable = !value
        }

    fun isAllCaps(): Boolean {
        return allCaps
    }

    fun setAllCaps(value: Boolean) {
        val currFilters = editText?.filters
        // true appends an AllCaps filter to the existing ones, and false removes every AllCaps
        // filter but keeps the others, such as length limits.
        val newFilters = if (value) {
            currFilters?.plus(InputFilter.AllCaps())
        } else {
            currFilters?.filterNot { it is InputFilter.AllCaps }?.toTypedArray()
        }
        this.editText?.filters = newFilters
        this.allCaps = value
    }

    override fun onValueChanged(callback: (ValueChangedEvent<TextField, String>) -> Unit) {
        valueChangedCallback = callback
    }

    override fun setFocus() {
        val ed: EditText? = this.editText
        if (ed != null) {
            // Posting defers the work until the view's queue runs; the cursor then goes to the
            // end, for example to position 3 for "abc".
            ed.post(Runnable {
                ed.showKeyboard()
                ed.setSelection(ed.text.length)
            })
        }
    }

    /**
     * The divider line is shown together with the description.
     */
    fun setDescription(description:String?){
        validDescriptionText = description
        this.descriptionTextView?.setText(description)
        this.descriptionTextView?.setVisibility(View.VISIBLE)
        this.line?.setVisibility(View.VISIBLE)
    }

    fun setHintColor(colorID: Int) {
        this.layoutView?.setHintTextAppearance(colorID)
    }

    fun setInputType(type: Int){
        this.editText?.setInputType(type)
    }

    fun showTogglePasswordButton() {
        this.layoutView?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    override fun clearError() {
        // A description set earlier returns in grey in place of the error message.
        if (validDescriptionText != null) {
            descriptionTextView?.setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
            descriptionTextView?.setText(validDescriptionText)
        } else {
            descriptionTextView?.setVisibility(View.GONE)
        }
        this.frameLayout?.setBackgroundResource(R.drawable.common_background_for_textfield)
    }

    override fun setError(message: String?) {
        // A null message only swaps the border and leaves the description as it is.
        if (message != null) {
            this.descriptionTextView?.setVisibility(View.VISIBLE)
            this.descriptionTextView?.setTextColor(Color.RED)
            this.descriptionTextView?.setText(message)
        }
        this.frameLayout?.setBackgroundResource(R.drawable.error_border)
    }

    fun onEditorAction(callback: () -> Unit) {
        // Every action is consumed by returning true, and this replaces any listener from
        // setEditorActionListener, since the EditText holds one.
        this.editText?.setOnEditorActionListener { textView, i, keyEvent ->
            run {
                callback()
                true
            }
        }
    }

    fun setEditorActionListener(listener: TextView.OnEditorActionListener) {
        // The listener decides per action whether it is consumed, unlike onEditorAction.
        this.editText?.setOnEditorActionListener(listener)
    }

    // As the other fields' dismiss(): focus the field and open the keyboard.
    fun dismiss() = setFocus()

    //region Legacy
    @Deprecated("use onFocusChanged instead", ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField"))
    final override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // do nothing
    }
    //endregion
}
