/*
 * Holds the history list decoded from the optional "historyItems" array, parsing each element with
 * HistoryItem.READER.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryResponse(val historyItems: List<HistoryItem>) {
    companion object {
        val READER = { it: JSObject ->
            HistoryResponse(it.getSafeObjectArrayOpt("historyItems", HistoryItem.READER))
        }
    }
}
