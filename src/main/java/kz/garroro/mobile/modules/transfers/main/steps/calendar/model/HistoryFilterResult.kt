/*
 * Wraps the filter chosen on the history filter screen; the filter may be null.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

sealed class HistoryFilterResult {
    data class FilterSelected(val historyFilter: HistoryFilter?) : HistoryFilterResult()
}
