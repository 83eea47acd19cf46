package transfers.checkout.handlers

import app.transfer.model3.TransactionData
import kotlinx.coroutines.CoroutineScope

/** The checkout dialog's non-SMS confirmation, run as an actor task: sends the validated transfer (submitTransfer). */
class VerificationTask(
    private val transaction: TransactionData,
    private val dialog: TransferProcessDialog,
    private val sourceId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        submitTransfer(transaction, dialog, sourceId)
    }
}
