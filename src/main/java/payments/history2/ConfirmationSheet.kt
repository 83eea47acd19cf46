package payments.history2

/**
 * The payments main screen as the redesigned payments history sees it
 * (app.region.select.PaymentsMainFragment, which PaymentsTabsAdapter hands to each history page).
 * The history marks it when a payment newer than the last seen receipt arrived while the screen
 * was not in front (payments.history.HistoryUiUpdateCoroutine), and clears the mark once the user
 * sees the screen (PaymentHistoryFragment.onResume); the main screen shows the mark on its history
 * tab, as the older UncheckedPaymentsListener.setNewReceiptAvailable does.
 */
interface ConfirmationSheet {

    /** True while a payment newer than the last seen receipt is marked. */
    val needsRefresh: Boolean

    fun setNeedsRefresh(needsRefresh: Boolean)
}
