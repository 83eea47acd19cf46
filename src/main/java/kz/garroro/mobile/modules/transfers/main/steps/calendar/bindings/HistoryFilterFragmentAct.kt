/*
 * Callbacks for picking a preset range from week to year, plus onWillSelectPeriod and
 * onApplyFilter.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings

interface HistoryFilterFragmentAct {
    fun onSelectWeek()
    fun onSelectMonth()
    fun onSelectQuarter()
    fun onSelectHalfYear()
    fun onSelectYear()
    fun onWillSelectPeriod()
    fun onApplyFilter()
}
