package confirm

import app.transfer.model3.TransactionData
import app.transfers.confirm.DsConfirmFragment
import app.transfers.confirm.confirmTransfer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The confirm button's coroutine (ViewClickHandler kind 14, a transfer without SMS): runs [fragment]'s
 * confirm step ([confirmTransfer], which nothing else calls) for [transaction]. [completion] is the
 * compiled lambda's unused continuation slot; its one caller passes null.
 */
class ConfirmTransactionTask(
    completion: Continuation<*>?,
    val fragment: DsConfirmFragment,
    val transaction: TransactionData,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.confirmTransfer(transaction)
}
