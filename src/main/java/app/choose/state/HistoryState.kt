/*
 * Screen state carrying paged history items for display.
 */
package app.choose.state

import androidx.paging.PagingData

class HistoryState(val historyItems: PagingData<*>) : ScreenState() {

}
