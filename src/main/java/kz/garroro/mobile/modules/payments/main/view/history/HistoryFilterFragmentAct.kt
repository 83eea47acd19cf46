/*
 * Actions the filter screen binds to: preset picks, a custom period request, and apply.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryFilterFragmentAct {

    fun onSelectWeek()

    fun onSelectMonth()

    fun onSelectQuarter()

    fun onSelectHalfYear()

    fun onSelectYear()

    fun onWillSelectPeriod()

    fun onApplyFilter()
}
