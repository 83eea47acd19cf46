package app.executors

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The merged UI helpers' keyboard role: shows or hides the soft keyboard for a view. */
class SoftKeyboard private constructor() {

    companion object {
        @JvmStatic
        fun showKeyboard(view: View) {
            // Focus is requested first because the input method shows only for a view that holds
            // focus.
            view.requestFocus()
            getInputMethodManager(view.context).showSoftInput(view, 0)
        }

        @JvmStatic
        fun hideKeyboard(view: View) {
            // Hiding uses the view's window token, so the view must be attached to a window.
            getInputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun getInputMethodManager(context: Context): InputMethodManager {
            return context.getSystemService("input_method") as InputMethodManager
        }
    }
}
