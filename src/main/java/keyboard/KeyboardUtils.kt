package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kz.garroro.mobile.view.inputManager
import kz.garroro.mobile.view.hideKeyboard as hideSoftKeyboard
import kz.garroro.mobile.view.showKeyboard as showSoftKeyboard

/**
 * The soft keyboard helpers in the static form their callers use (app.ui.widgets.EditTextAction,
 * app.transfers.ui.SearchParams, app.transfers.ui3.ClickHandler); each delegates to the view extensions.
 */
object KeyboardUtils {
    fun inputMethodManager(context: Context): InputMethodManager = context.inputManager

    fun hideKeyboard(view: View): Boolean = view.hideSoftKeyboard()

    fun showKeyboard(view: View) = view.showSoftKeyboard()
}
