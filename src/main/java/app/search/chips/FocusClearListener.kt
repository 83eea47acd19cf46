/*
 * Hides the soft keyboard when the watched view loses focus. Every kind value runs the same
 * branch, and gaining focus does nothing.
 */
package app.search.chips

import android.view.View
import app.executors.SoftKeyboard

/**
 * Focus listener that hides the keyboard when the view loses focus.
 */
class FocusClearListener(
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                if (!hasFocus) {
                    // The view must be non-null, or the !! throws NullPointerException.
                    SoftKeyboard.hideKeyboard(v!!)
                }
            }
            1 -> {
                if (!hasFocus) {
                    SoftKeyboard.hideKeyboard(v!!)
                }
            }
            else -> {
                if (!hasFocus) {
                    SoftKeyboard.hideKeyboard(v!!)
                }
            }
        }
    }
}
