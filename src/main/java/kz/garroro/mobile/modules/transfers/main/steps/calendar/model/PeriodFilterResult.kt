/*
 * Outcome of period selection: a chosen filter, which may be null, or the Canceled singleton.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

sealed class PeriodFilterResult {
    data class FilterSelected(val historyFilter: HistoryFilter?) : PeriodFilterResult()
    object Canceled : PeriodFilterResult()
}
