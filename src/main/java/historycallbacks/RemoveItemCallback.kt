package historycallbacks

/**
 * Receives a history entry removed in a SearchHistoryWidget, through RemoveItemSelectedListener.
 */
interface RemoveItemCallback {
    fun onRemoveItemSelected(position: Int, query: String)
}
