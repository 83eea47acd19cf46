/*
 * Replaces the whole text with the BadgeConverter result whenever the two differ.
 */
package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import app.lambda2.BadgeConverter

class SanitizingTextWatcher : TextWatcher {
    private var busy = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Replacing the text fires afterTextChanged again; busy makes that nested call return
        // early and is reset in finally even if conversion throws.
        if (busy) return
        busy = true
        try {
            val sanitized = BadgeConverter.convert(s.toString())
            if (sanitized != s.toString()) {
                s.replace(0, s.length, sanitized)
            }
        } finally {
            busy = false
        }
    }
}
