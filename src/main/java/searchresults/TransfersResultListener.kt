package searchresults

import app.transfer8.HistorySearchItem
import viewmodel.HistoryViewModel

/** What a tapped transfer history search result does: its receipt opens (HistoryViewModel.openReceipt). */
class TransfersResultListener(private val viewModel: HistoryViewModel) {

    fun onResultClick(item: HistorySearchItem) {
        viewModel.openReceipt(item)
    }
}
