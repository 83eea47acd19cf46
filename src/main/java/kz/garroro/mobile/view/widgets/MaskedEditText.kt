/*
 * An edit field that keeps its visible text in step with a MaskedString. The text watcher passes
 * each user edit to the MaskedString, rewrites the whole buffer from its string form and puts the
 * caret where the MaskedString says. Changes made in code (mask, textValue, focus changes) go
 * through updateText inside the watcher's withLock block, as the watcher's own callbacks do.
 * Selection changes are clamped between the mask's first and last positions. Subclasses swap the
 * watcher by overriding initWatcher, which init calls before registering the watcher.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.util.AttributeSet
import android.view.InflateException
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.setSecure
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.ValueChangedEvent

open class MaskedEditText : AppCompatEditText
{

    companion object
    {
        // constants
        const val FOCUS_ANIMATION_DURATION = 200L
    }

    // field properties
    internal lateinit var value : MaskedString
    // Assigned by initWatcher during init, so it is set before addTextChangedListener and before
    // any method here reads it.
    protected open lateinit var watcher : LockableTextWatcher

    // callback for field focus event
    private var focusChangedCallback : ((FocusChangedEvent<out MaskedEditText>) -> Unit)? = null

    // callback for text value change event
    internal var valueChangeCallback : ((ValueChangedEvent<MaskedEditText, String>) -> Unit)? = null

    // extended watcher for masked edit text field
    private inner class MaskedTextWatcher : LockableTextWatcher()
    {
        // caret position
        var cursorPosition = 0

        override fun onTextChanged(s : CharSequence, start : Int, before : Int, count : Int)
        {
            // apply returns the caret position that afterTextChanged moves the selection to.
            withLock { cursorPosition = value.apply(s, start, before, count) }
        }

        override fun afterTextChanged(s : Editable)
        {
            withLock {
                // set text value to string builder result
                s.filters = emptyArray()
                // Input filters are cleared first so the full rewrite from value.toString() is
                // inserted unchanged.
                s.replace(0, s.length, value.toString())

                // set caret position
                setSelection(cursorPosition)

                // run value change callback
                valueChangeCallback?.invoke(ValueChangedEvent(this@MaskedEditText, textValue ?: ""))
            }
        }
    }

    // constructor
    constructor(context : Context) : super(context)
    {
        init(context)
    }

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)
    {
        init(context, attrs)
    }

    constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : super(context, attrs, defStyleAttr)
    {
        init(context, attrs, defStyleAttr)
    }

    protected fun init(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0)
    {
        // add text watcher to field
        initWatcher()
        addTextChangedListener(watcher)

        // get styleable attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText, defStyleAttr, 0)
        // The attributes are read by index (2 is secure, 1 is readonly, 3 is mask), and recycle
        // runs in finally even if a setter throws.
        try
        {
            // apply attribute values (secure, readonly, mask)
            setSecure(a.getBoolean(2, false))
            isReadonly = a.getBoolean(1, false)
            // value is only created when a mask attribute is present, so the text, completeness
            // and digit accessors need a mask set first.
            a.getString(3)?.let { mask = it }
        }
        finally
        {
            a.recycle()
        }
    }

    protected open fun initWatcher()
    {
        watcher = MaskedTextWatcher()
    }

    var mask : String?
        get() = value.mask
        set(value)
        {
            // A null mask is ignored and keeps the current MaskedString; a non-null mask replaces
            // it, dropping any entered text.
            if (value != null)
            {
                this.value = MaskedString(value)
                updateText()
            }
        }

    var textValue : String?
        get() = value.text
        set(value)
        {
            // Unlike mask, this keeps the existing MaskedString and only changes its text.
            this.value.text = value
            updateText()
        }

    fun getMaskedTextValue() : String
    {
        // check if mask is empty
        if (value.mask.isEmpty())
            // An empty mask makes this throw instead of returning masked text.
            throw InflateException()

        // get masked string result
        return value.getMaskedText()
    }

    val isComplete : Boolean
        get() = value.isComplete()

    val isDigitsOnly : Boolean
        get() = value.isDigitsOnly()

    // Reports readonly only when the field is both disabled and not focusable; the setter toggles
    // both together.
    var isReadonly : Boolean
        get() = !isEnabled && !isFocusable
        set(value)
        {
            isEnabled = !value
            isFocusable = !value
        }

    fun onFocusChangedCallback(callback : (FocusChangedEvent<out MaskedEditText>) -> Unit)
    {
        focusChangedCallback = callback
    }

    override fun onFocusChanged(focused : Boolean, direction : Int, previouslyFocusedRect : Rect?)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The callback fires at once, while the text refresh is posted FOCUS_ANIMATION_DURATION
        // (200 ms) later.
        focusChangedCallback?.invoke(FocusChangedEvent(this, focused))

        // update text field
        postDelayed({ updateText() }, FOCUS_ANIMATION_DURATION)
    }

    override fun onSelectionChanged(selStart : Int, selEnd : Int)
    {
        // get field text
        val text = getText()

        // if text field is not empty
        if (text != null && text.isNotEmpty())
        {
            // Example: with lastPosition 5, a tap at 8 moves the caret to 5, and a tap before
            // firstPosition moves it to firstPosition.
            watcher.withLock {
                // check caret position
                if (selStart > value.lastPosition) setSelection(value.lastPosition)
                else if (selStart < value.firstPosition) setSelection(value.firstPosition)
            }
        }

        super.onSelectionChanged(selStart, selEnd)
    }

    fun onValueChanged(callback : (ValueChangedEvent<MaskedEditText, String>) -> Unit)
    {
        valueChangeCallback = callback
    }

    fun setSecure(isSecure : Boolean?)
    {
        // Both null and true apply the secure flag; only false skips it, and nothing here clears
        // it.
        if (isSecure != false) this@MaskedEditText.setSecure()
    }

    fun setFocus()
    {
        // Posted so focus and the keyboard are requested after the current message has run.
        post {
            requestFocus()
            this@MaskedEditText.showKeyboard()
        }
    }

    private fun updateText()
    {
        watcher.withLock {
            when
            {
                // A focused field shows the full masked text with the caret at the last editable
                // position.
                isFocused ->
                {
                    setText(value.toString())
                    setSelection(value.lastPosition)
                    isCursorVisible = true
                }

                else ->
                {
                    // if value is empty and field is not readonly, clear the text
                    setText(if (value.text.isNotEmpty() || isReadonly) value.toString() else null)

                    // set selection to the end
                    text?.let {
                        setSelection(it.length)
                    }

                    // if focus lose hide cursor
                    isCursorVisible = false
                }
            }
        }
    }

    @Deprecated(
        message = "use onFocusChangedCallback instead",
        replaceWith = ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField")
    )
    // The empty body drops any listener passed in, so focus events reach callers only through
    // onFocusChangedCallback.
    override fun setOnFocusChangeListener(l : View.OnFocusChangeListener?)
    {
    }
}
