package historyselection

import app.search.chips.MessageListener
import historycallbacks.HistoryItemCallback

/**
 * The item-selected listener a binding sets on its SearchHistoryWidget: passes the position and
 * the query of the picked entry to the binding.
 */
class HistoryItemSelectedListener(private val callback: HistoryItemCallback) : MessageListener {
    override fun onMessage(i: Int, str: String) {
        callback.onHistoryItemSelected(i, str)
    }
}
