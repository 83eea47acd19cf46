/*
 * Click callback for a history group row, handing over the clicked item.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem

interface HistoryGroupItemAct {

    fun onItemClick(item: HistoryGroupItem)
}
