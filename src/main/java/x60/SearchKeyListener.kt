package x60

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import kz.garroro.mobile.core_common.view.widgets.SearchView

/**
 * Enter in [searchView]'s text field hides the keyboard. The key is left unconsumed, so the field
 * still handles it.
 */
class SearchKeyListener(private val searchView: SearchView) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
        return false
    }
}
