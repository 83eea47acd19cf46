package kz.garroro.mobile.modules.payments.search.type.global.bindings

import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem

/**
 * Callback invoked when the user picks one search result item.
 */
interface GlobalSearchAct {
    fun onSearchItemSelected(item: SearchItem)
}
