/*
 * Emits SmsClosed(true) and then a TransferAction with the given transaction data, in that order,
 * on the view model's UI events.
 */
package app.fennodex

import app.transfer7.TransferTransactionData
import app.sheets.SmsClosed
import app.sheets.TransferAction

internal suspend fun emitLoadingAndClose(
    viewModel: FennoDexViewModel,
    transactionData: TransferTransactionData,
) {
    viewModel.uiEvents.emit(SmsClosed(true))
    viewModel.uiEvents.emit(TransferAction(transactionData))
}
