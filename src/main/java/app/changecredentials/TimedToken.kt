package app.changecredentials

import android.text.Editable
import android.text.TextWatcher

/**
 * The watcher ChangePasswordFragment.bindTextWatchers puts on its current (0), new (1) and confirm (2)
 * password fields: each edit records whether the field holds text and updates the visibility.
 */
class TimedToken(
    private val fragment: ChangePasswordFragment,
    private val visible: Boolean,
    private val index: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        ChangePasswordFragment.onPasswordTextChanged(fragment, index, editable, visible)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
