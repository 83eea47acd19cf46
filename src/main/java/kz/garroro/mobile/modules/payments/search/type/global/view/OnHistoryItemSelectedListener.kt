/*
 * Callback carrying the chosen history query and its list position.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

interface OnHistoryItemSelectedListener {
    fun onHistoryItemSelected(searchText: String, position: Int)
}
