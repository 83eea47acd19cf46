/*
 * Emits a TransactionAction with the saved transaction data and the given text, and does nothing
 * when no data is saved.
 */
package app.fennodex

import app.sheets.TransactionAction

internal suspend fun FennoDexViewModel.emitTransactionUpdateCoroutine(text: String) {
    this.getTransactionData()?.let {
        uiEvents.emit(
            TransactionAction(
                it, text
            )
        )
    }
}
