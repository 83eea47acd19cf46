/*
 * Single click action for the history filter summary row.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryFilterItemAct {

    fun onFilterClick()
}
