package app.qr.coroutines

import actions.model.Failure
import actions.model.Success
import app.dispatch3.ActorContextElement
import app.fragment3.ExecuteScope
import app.location4.LambdaDispatcher
import app.user.session.ContinuationResumer
import helpers.AppHelpers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.qr.flow.QrFlow
import qrbill.QrBillResult

/**
 * The content command QrFlow.startQrBillDialog runs on its activity for a scanned receipt link:
 * loads the bill behind the link (the "Get QR Payment Receipt" request, which the older QR flow
 * sent as QR_PAY_RECEIPT_V2 with the same receiptUrl) and shows it in a QrBillDialog on the flow
 * (LambdaDispatcher kind 5). A failure goes to [QrFlow.initiateProcessPrepareLinkError].
 */
class PrepareLinkJob(
    private val url: String,
    private val qrFlow: QrFlow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // No custom URL: the request goes to the receipt service's configured endpoint.
            val request = AppHelpers.getReceiptRequest(url, null)
            // A result already there is taken at once; otherwise it is awaited on the actor.
            val result = suspendCoroutine<Any?> { continuation ->
                when (val current = request.currentResult()) {
                    is Success<*> -> continuation.resume(current.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                    else -> request.subscribe(continuation.context[ActorContextElement.Key]!!, ContinuationResumer(continuation, 0))
                }
            } as QrBillResult
            qrFlow.flowManager.execute(LambdaDispatcher(result.qrBillInfo, 5) as ExecuteScope.() -> Unit)
        } catch (e: AsyncException) {
            qrFlow.initiateProcessPrepareLinkError(e.error)
        }
    }
}
