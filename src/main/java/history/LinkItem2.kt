package history

import app.json.JSObject
import app.transfer8.HistorySearchItem

/**
 * The item reader of the transfer history search's pages (HistorySearchLambda kinds 11 and 12 read each
 * "historyItems" entry with [INSTANCE]). Those pages' items reach the transfer history search screen, whose
 * rows take each as a HistorySearchItem (HistoryListCallback), so the reader is HistorySearchItem's.
 */
object LinkItem2 {
    @JvmField
    val INSTANCE: (JSObject) -> HistorySearchItem = HistorySearchItem.factory
}
