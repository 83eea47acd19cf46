/*
 * Emits a TransactionReceiptAction with the stored transaction data and the given value and flag.
 * Nothing is emitted when the view model holds no transaction data.
 */
package app.checkout.flow

import app.events.TransactionReceiptAction

class EmitTransactionData(
    private val viewModel: FennoDexViewModel2,
    private val value: String?,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        val data = viewModel.getTransactionData() ?: return
        viewModel.eventFlow.emit(TransactionReceiptAction(data, value, enabled))
    }
}
