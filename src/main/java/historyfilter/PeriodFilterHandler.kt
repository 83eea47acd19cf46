package historyfilter

/**
 * Handles a tap on the period filter chip of the history list.
 */
interface PeriodFilterHandler {
    fun onPeriodClick()
}
