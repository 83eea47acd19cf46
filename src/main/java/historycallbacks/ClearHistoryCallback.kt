package historycallbacks

/**
 * Receives the clear-history tap of a SearchHistoryWidget through ClearHistoryClickListener.
 */
interface ClearHistoryCallback {
    fun onClearHistoryClicked()
}
