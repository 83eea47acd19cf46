package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import kz.garroro.mobile.view.ValueChangedEvent

class MaskedPhoneNumberEditText : MaskedEditText
{
    // phone number filter
    private inner class PhoneNumberFilter : InputFilter
    {
        override fun filter(
            source : CharSequence,
            start : Int,
            end : Int,
            dest : Spanned?,
            dstart : Int,
            dend : Int
        ) : CharSequence?
        {
            // text is inserted without replacing existing characters
            if (dstart == dend)
            {
                // remove spaces and get 10 last characters
                return source
                    .replace(Regex(" "), "")
                    .takeLast(10)
            }

            // return original string
            return source
        }
    }

    // extended watcher for masked edit text field
    inner class MaskedPhoneNumberTextWatcher : LockableTextWatcher()
    {
        // caret position
        var cursorPosition = 0

        override fun onTextChanged(s : CharSequence, start : Int, before : Int, count : Int)
        {
            withLock { cursorPosition = value.apply(s, start, before, count) }
        }

        /**
         * The filter is installed outside the lock, so each later edit is filtered; the rewrite
         * below is not, because filters apply only to inserted text.
         */
        override fun afterTextChanged(s : Editable)
        {
            // strip spaces from inserted text and keep its last ten characters
            s.filters = arrayOf(PhoneNumberFilter())

            withLock {
                // set text value to string builder result
                s.replace(0, s.length, value.toString())

                // set caret position
                setSelection(cursorPosition)

                // run value change callback
                valueChangeCallback?.invoke(ValueChangedEvent(this@MaskedPhoneNumberEditText, textValue ?: ""))
            }
        }
    }

    // constructor
    constructor(context : Context) : super(context)
    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)
    constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : super(context, attrs, defStyleAttr)

    override fun initWatcher()
    {
        // Called from the base init before the base watcher would be created, so this watcher is
        // the one attached.
        watcher = MaskedPhoneNumberTextWatcher()
    }
}
