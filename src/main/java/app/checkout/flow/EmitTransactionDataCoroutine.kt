/*
 * Re-emits the transaction details kept in saved state, together with a card mode and a transfer
 * subtype derived from them.
 */
package app.checkout.flow

import app.events.TransactionDetailsAction
import app.transfer.TransactionData

class EmitTransactionDataCoroutine(private val viewModel: FennoDexViewModel) {

    suspend fun execute() {
        with(viewModel) {
            val transactionDetail = savedStateHandle.get<TransactionData?>("transactionDataKey")
            // Nothing is emitted when no transaction data was saved; a missing transfer or source
            // account passes null names to both helpers.
            if (transactionDetail != null) {
                val mode = FennoDexViewModel.getCardMode(transactionDetail, getTransferData()?.category?.name)
                val subtype = FennoDexViewModel.getTransferSubtype(getTransferData()?.category?.name, getSourceAccount()?.viewType?.name)
                emitterEvents.emit(TransactionDetailsAction(transactionDetail, mode, subtype))
            }
        }
    }
}
