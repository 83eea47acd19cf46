package keyboard

import android.view.View
import androidx.fragment.app.Fragment
import kz.garroro.mobile.view.hideKeyboard as hideSoftKeyboard

/** Hides the soft keyboard shown for this view's window; true when it was shown. */
@JvmName("hideKeyboardOf")
fun View.hideKeyboard(): Boolean = hideSoftKeyboard()

fun hideKeyboard(view: View): Boolean = view.hideSoftKeyboard()

/** Hides the keyboard of the focused view of [fragment]'s activity (or of its own view). */
fun hideKeyboard(fragment: Fragment): Boolean {
    val view = fragment.activity?.currentFocus ?: fragment.view ?: return false
    return view.hideSoftKeyboard()
}
