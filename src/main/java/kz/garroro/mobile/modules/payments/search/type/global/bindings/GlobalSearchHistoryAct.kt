package kz.garroro.mobile.modules.payments.search.type.global.bindings

/**
 * Callbacks for picking a history entry by text and position, or clearing it.
 */
interface GlobalSearchHistoryAct {
    fun onHistoryItemSelected(searchText: String, position: Int)
    fun onClearHistoryClicked()
}
