package app.payments.barcode

import actions.model.ErrorType
import actions.model.Failure
import actions.model.Success
import app.user.session.ContinuationResumer as ContinuationCallback
import billing.ParsedData
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextKey
import payments.ui.PaymentPageFragment
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Requests the scanned data and passes the parsed result to [action];
 * failures go either to [action] or to the payment flow.
 */
internal suspend fun submitScan(
    value: String,
    type: String,
    code: String,
    action: CallAction,
    fragment: PaymentPageFragment
) {
    // Only AsyncException is caught; any other exception propagates to the caller.
    try {
        val request = com.bumptech.glide.e_2.s(value, type, code)
        val scanned = suspendCoroutine<Any?> { continuation ->
            val state = request.currentState()
            // A request that has already finished resumes the coroutine immediately, without
            // observing it.
            if (state is Success<*>) {
                continuation.resume(state.data)
            } else if (state is Failure<*>) {
                continuation.resumeWithException(AsyncException(state.error))
            } else {
                // Still running: wait for the request on the coroutine's actor
                val actor = continuation.context[ActorContextKey]!!
                request.observe(actor as ActorContextElement, ContinuationCallback(continuation, 7))
            }
        }
        // Assumes the success value is ParsedData; any other type throws ClassCastException.
        action.onScanParsed((scanned as ParsedData).data)
    } catch (error: AsyncException) {
        val asyncError = error.error
        when (asyncError.type) {
            // Validation errors stay with the scan action; all other errors go to the flow, and
            // are dropped if there is no flow.
            ErrorType.VALIDATION -> {
                action.onValidationError()
            }
            else -> {
                fragment.flow?.onActionFailure(asyncError)
            }
        }
    }
}

/**
 * [submitScan] in the form BarcodeScanController starts it: the compiled coroutine's constructor
 * (the scan's account id and type, the barcode, the scan request, the page; the trailing
 * continuation is null for a fresh start), launched on the host activity.
 */
class ScanSubmitCoroutine(
    private val value: String,
    private val type: String,
    private val code: String,
    private val action: CallAction,
    private val fragment: PaymentPageFragment,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        submitScan(value, type, code, action, fragment)
}
