/*
 * Takes the operation returned by e_2.s for the payment id, order number and session key, waits
 * for its ParsedData, and passes the parsed value to the barcode scan controller. invoke only
 * calls process, so launching this object as a coroutine body runs the whole sequence. A result
 * the operation already holds resumes the wait at once; otherwise the code subscribes and waits.
 * An AsyncException from that wait is sorted by error type: SYSTEM errors open the presenter's
 * error dialog, and every other type goes to the page's flow, if one is set.
 */
package app.payment.fields

import actions.model.ErrorType
import app.dispatch3.ActorContextElement
import app.async.asResultResumer
import app.payments.barcode.BarcodeScanController
import actions.model.Failure
import actions.model.Success
import billing.ParsedData
import com.bumptech.glide.e_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import payments.ui.PaymentPageFragment

class PaymentProcessCoroutine(
    private val paymentId: String,
    private val orderNumber: String,
    private val sessionKey: String,
    private val presenter: BarcodeScanController,
    private val flowHolder: PaymentPageFragment
): suspend (CoroutineScope) -> Unit {

    /**
     * The form BarcodeScanController starts it in: the compiled coroutine's constructor, whose
     * trailing continuation is null for a fresh start; the activity's launch runs [invoke].
     */
    constructor(
        paymentId: String,
        orderNumber: String,
        sessionKey: String,
        presenter: BarcodeScanController,
        flowHolder: PaymentPageFragment,
        completion: Continuation<*>?
    ) : this(paymentId, orderNumber, sessionKey, presenter, flowHolder)

    override suspend fun invoke(scope: CoroutineScope) = process()

    suspend fun process() {
        try {
            val operation = e_2.s(
                paymentId,
                orderNumber,
                sessionKey
            )
            // The subscription needs the ActorContextElement from the coroutine context, and the
            // !! throws NullPointerException when the launching context lacks it.
            val parsedData = suspendCoroutine<ParsedData> { cont ->
                val result = operation.getResult()
                when (result) {
                    is Success<ParsedData> -> cont.resume(result.data)
                    is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
                    else -> operation.subscribe(
                        cont.context[ActorContextElement.Key]!!,
                        cont.asResultResumer()
                    )
                }
            }
            presenter.handleScannedCardCode(parsedData.parsedData)
        } catch (e: AsyncException) {
            when (e.error.type) {
                ErrorType.SYSTEM -> presenter.showErrorDialogOnContext()
                else -> flowHolder.flow?.onActionFailure(e.error)
            }
        }
    }
}
