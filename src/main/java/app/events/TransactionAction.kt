/*
 * UiEvent that carries one TransactionData and no other fields.
 */
package app.events

import app.transfer.TransactionData

class TransactionAction (
    val transactionData: TransactionData
): UiEvent()
