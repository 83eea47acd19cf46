/*
 * UiEvent that carries TransactionData, an optional receipt id and a shared flag.
 */
package app.events

import app.transfer.TransactionData

class TransactionReceiptAction (
    val transactionData: TransactionData,
    val receiptId :String?,
    val isShared: Boolean
): UiEvent()
