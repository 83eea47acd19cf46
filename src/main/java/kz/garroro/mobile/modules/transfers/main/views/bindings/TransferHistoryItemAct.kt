/*
 * Callback invoked when a transfer history row is clicked.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem

interface TransferHistoryItemAct {

    fun onItemClick(item: TransferHistoryItem)
}
