package app.payments.history2

/**
 * A payments main screen with a history segment: it is told whether a region is selected, and then
 * shows its header view over the history segment or removes it (PaymentsMainFragment).
 */
interface HistoryAwareListener {

    fun updateSegmentLayout(isRegionSelected: Boolean)
}
