/*
 * Publishes non-null transaction data as a LoadingState on the view model's event channel; a null
 * argument leaves the channel unchanged.
 */
package app.fennodex

import app.state.ViewState.LoadingState
import app.transfer7.TransactionData

internal suspend fun saveTransactionData(
    transactionData: TransactionData?,
    viewModel: FennoDexViewModel,
) {
    transactionData?.run {
        viewModel.eventChannel.value = LoadingState(this)
    }
}
