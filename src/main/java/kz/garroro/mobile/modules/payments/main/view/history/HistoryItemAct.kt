/*
 * Callback for a click on a single history item.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import kz.garroro.mobile.modules.payments.main.model.HistoryItem

interface HistoryItemAct {

    fun onItemClick(item: HistoryItem)
}
