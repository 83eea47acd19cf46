/*
 * LoadState holding paged history items plus an optional label.
 */
package app.choose.state

import androidx.paging.PagingData

class HistoryLoaded(val historyItems: PagingData<*>, val label: String?) : LoadState() {

}
