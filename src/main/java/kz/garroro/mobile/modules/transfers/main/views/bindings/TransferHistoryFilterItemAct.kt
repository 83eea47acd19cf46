/*
 * Callback fired when the history filter control is clicked.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface TransferHistoryFilterItemAct {

    fun onFilterClick()
}
