/*
 * UiEvent that wraps TransferTransactionData rather than TransactionData.
 */
package app.events

import app.transfer.model.TransferTransactionData

class TransferTransactionAction(
    val transferTransactionData: TransferTransactionData
): UiEvent()
