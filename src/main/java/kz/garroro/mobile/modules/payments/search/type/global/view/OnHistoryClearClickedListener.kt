/*
 * Callback fired by SearchHistoryWidget when its clear-history button is tapped.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

interface OnHistoryClearClickedListener {
    fun onClearClicked()
}
