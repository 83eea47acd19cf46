package historyremoval

import app.search.chips.ErrorListener
import historycallbacks.RemoveItemCallback

/**
 * The remove-item listener a binding sets on its SearchHistoryWidget: passes the position and the
 * query of the removed entry to the binding.
 */
class RemoveItemSelectedListener(private val callback: RemoveItemCallback) : ErrorListener {
    override fun onError(i: Int, str: String) {
        callback.onRemoveItemSelected(i, str)
    }
}
