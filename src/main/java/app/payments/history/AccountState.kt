package app.payments.history

/**
 * A payments history list with a filter row (HistoryTotalsFragment, HistoryListFragment2): a tap on
 * the filter asks it to show the history filter, as the older HistoryFilterItemAct.
 */
interface AccountState {
    fun onFilterRequested()
}
