/*
 * Dispatches an editor action to one of several targets, chosen by the integer given at
 * construction. The target is held as Any? and cast to the type that selector expects, so a
 * mismatched pair fails with ClassCastException on the first action. Selectors 3, 5, 6 and any
 * value not listed forward the view's current text to a fragment's submitPassword, and they need a
 * non-null view. The return value tells the TextView whether the action was consumed.
 */
package app.ui.focus

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.changecredentials.ChangeCredentialsPasswordFragment
import app.changecredentials.ChangePasswordFragment2
import app.executors.SoftKeyboard
import app.flow.collectors.CardTransferFragment
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.mobile.transfers.process.views.MessageWidget
import password.pdc.PasswordFragment
import userdelete.ui.UserDeletePasswordFragment

class EditorActionHandler(private val target: Any?, private val actionId: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionCode: Int, event: KeyEvent?): Boolean {
        // Starts false, so a branch that declines, such as selector 1 with a non-search action,
        // leaves the TextView's default handling in place.
        var handled = false
        when (actionId) {
            0 -> {
                val callback = target as Function0<*>
                callback.invoke()
                handled = true
            }
            1 -> {
                val search = target as DsInputSearch
                // The search field's own listener sees every action first, but its result is
                // ignored; only the search check below decides the return value.
                search.onEditorActionListener?.onEditorAction(view, actionCode, event)
                // 3 is the search IME action
                if (actionCode == 3) {
                    search.onSearchActionPressedListener?.invoke(search.getEditText()?.text.toString())
                    // After the query goes to the search callback, the keyboard is hidden and
                    // focus dropped, so the field ends idle.
                    val imm = search.context?.getSystemService("input_method") as? InputMethodManager
                    imm?.hideSoftInputFromWindow(search.getEditText()?.windowToken, 0)
                    search.getEditText()?.clearFocus()
                    handled = true
                }
            }
            2 -> {
                val fragment = target as CardTransferFragment
                val widget = fragment.binding?.messageInput
                // If the message input is missing or visible (visibility 0 is View.VISIBLE), the
                // action moves focus into its text field and opens the keyboard. Otherwise the
                // submit button is clicked, and performClick's result becomes the return value.
                if (widget == null || widget.getVisibility() == 0) {
                    val text = fragment.binding?.messageInput?.binding?.messageTextField
                    text?.requestFocus()
                    text?.let { SoftKeyboard.showKeyboard(it) }
                    handled = true
                } else {
                    val button = fragment.binding?.submitButton
                    if (button != null) handled = button.performClick()
                }
            }
            3 -> {
                val txt = view!!.getText()
                val fragment = target as PasswordFragment
                fragment.submitPassword(txt)
                handled = true
            }
            4 -> {
                val widget = target as MessageWidget
                val callback = widget.onEditorActionCallback
                // A missing callback reports the action as unhandled; the callback's result is
                // cast to Boolean.
                handled = if (callback != null) callback.invoke() as Boolean else false
            }
            5 -> {
                val txt = view!!.getText()
                val fragment = target as UserDeletePasswordFragment
                fragment.submitPassword(txt)
                handled = true
            }
            6 -> {
                val txt = view!!.getText()
                val fragment = target as ChangeCredentialsPasswordFragment
                fragment.submitPassword(txt)
                handled = true
            }
            else -> {
                // Every selector above 6 lands here, not only 7.
                val txt = view!!.getText()
                val fragment = target as ChangePasswordFragment2
                fragment.submitPassword(txt)
                handled = true
            }
        }
        return handled
    }
}
