package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * The text input layout's edit text watcher that R8 merged into TextWatcherDispatcher (Material's
 * TextInputLayout watcher: label state, counter and placeholder, kind 16), split out as it stood
 * there. No file builds TextWatcherDispatcher with kind 16; TextInputLayout registers its own, so it
 * stays listed.
 */
class TextInputLayoutWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            16 -> {
                val il = target as TextInputLayout
                il.s(!il.u1, false)
                if (il.H) il.m(s)
                if (il.s0) il.t(s)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
