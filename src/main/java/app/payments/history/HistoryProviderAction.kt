/*
 * Packs three actions for HistoryListFragment2 into one function object chosen by an integer: 0
 * returns the args, 1 refreshes the provider, and any other value loads the next page.
 */
package app.payments.history

import app.barcode.HistoryGroupItem

class HistoryProviderAction(
    private val owner: HistoryListFragment2,
    private val actionType: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (actionType) {
            0 -> owner.getArgs() as HistoryGroupItem
            1 -> {
                owner.provider.refresh()
                Unit
            }
            else -> {
                owner.provider.loadNextPage()
                Unit
            }
        }
    }
}
