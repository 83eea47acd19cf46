/*
 * Publishes the current transaction data as a DataLoad on pendingEffects, then emits a navigation
 * action chosen by whether the transfer data has an emitent URL.
 */
package app.checkout.flow

import app.events.TransactionAction
import app.events.TransferTransactionAction
import app.model.parcel.DataLoad
import app.transfer.TransactionData
import app.transfer.model.TransferTransactionData

internal suspend fun emitSelectionUpdateCoroutine(
    viewModel: FennoDexViewModel2,
    data: TransferTransactionData,
    transfer: TransactionData?
) {
    viewModel.getTransactionData()?.let { viewModel.pendingEffects.emit(DataLoad(it)) }
    
    // With a URL, the passed transfer goes out as a TransactionAction, or nothing when it is null;
    // otherwise the data goes out as a TransferTransactionAction.
    if (data.ecomInfo?.emitentUrl != null) {
        transfer?.let {
            viewModel.eventFlow.emit(TransactionAction(it))
        }
    } else {
        viewModel.eventFlow.emit(
            TransferTransactionAction(data)
        )
    }
}
