package j

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

/**
 * Watches a search field's text for [owner], a search bar whose first child is the row of back
 * button, text field and clear button: the clear button (third in the row) shows only while there
 * is text to clear. [kind] is the watcher's variant number as its caller passes it.
 */
class InputTextWatcher(private val owner: ViewGroup, val kind: Int) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val row = owner.getChildAt(0) as? ViewGroup ?: return
        val clearButton = row.getChildAt(2) ?: return
        clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
