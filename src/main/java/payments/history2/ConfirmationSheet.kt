package payments.history2

/**
 * The confirmation sheet over the redesigned payments history: the payments main screen
 * (app.region.select.PaymentsMainFragment, which PaymentsTabsAdapter hands to each history page).
 * The history marks it for a refresh when a payment newer than the last seen receipt arrived while
 * the screen was not in front (payments.history.HistoryUiUpdateCoroutine), and clears the mark
 * once the user sees the screen (PaymentHistoryFragment.onResume); [needsRefresh] tells the sheet
 * to reload before it shows.
 */
interface ConfirmationSheet {

    /** True while the sheet's content is older than the payments the history has loaded. */
    val needsRefresh: Boolean

    fun setNeedsRefresh(needsRefresh: Boolean)
}
