/*
 * Fetches matrix data for the owner's ticket URL, suspending until that future settles, then
 * builds a PaymentTicketDialog from it and opens PaymentMainFlow as a modal flow. The dialog is
 * handed to a kind 0 PaymentFlowCallback, which adds the dialog once the flow instance is passed
 * to it. A failed future surfaces as AsyncException and goes to the owner's handleFailure. The
 * class can be invoked as a suspend function of a scope, which it ignores, or through openTicket
 * directly.
 */
package app.flow.callbacks

import actions.model.Failure
import actions.model.Success
import analytics9.TargetAnalyticData
import app.barcode.ui.MatrixCodeArgs
import app.barcode.ui.PaymentTicketDialog
import app.callback3.PaymentBusMatrixData
import actors.Actor
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.model4.EnablableItem
import app.model4.ModalMode
import app.ticket.getMatrixData
import app.user.session.ContinuationResumer
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the ticket owner, the analytics origin, the host activity and an optional modal callback,
 * which may be null.
 */
internal class OpenTicketPaymentLambda(
    private val owner: TicketPaymentAuthParams,
    private val startedFrom: TargetAnalyticData,
    private val caller: BaseActivity,
    private val flowCallback: EnablableItem?,
) : suspend (CoroutineScope) -> Unit {

    // The form ClickHandler kind 8 builds: the last argument is the launched block's continuation slot.
    constructor(
        owner: TicketPaymentAuthParams,
        startedFrom: TargetAnalyticData,
        caller: BaseActivity,
        flowCallback: EnablableItem?,
        completion: Continuation<*>?,
    ) : this(owner, startedFrom, caller, flowCallback)

    // Run as the host's content command (FlowActivity.setContent).
    override suspend fun invoke(scope: CoroutineScope) = openTicket()

    suspend fun openTicket() {
        try {
            val matrixFuture = owner.ticketUrl.getMatrixData()
            // Suspends until the future settles: a Success resumes with its data and a Failure
            // throws AsyncException. The resumed value is then cast to PaymentBusMatrixData, so
            // the success value must be of that type.
            val matrixData = suspendCoroutine<Any?> { continuation ->
                // Use a result that is already there, otherwise wait for it on the caller's actor.
                when (val current = matrixFuture.currentResult()) {
                    is Success<*> -> continuation.resume(current.data)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(current.error))
                    else -> {
                        // The coroutine context must carry an ActorContextElement holding an
                        // Actor, or the !! and the cast throw. The calls in
                        // TicketPaymentAuthParams meet this by running inside the actor's
                        // launchTask.
                        val actor = continuation.context[ActorContextElement]!! as Actor
                        // With no result yet, the continuation is resumed later through this
                        // subscription on the caller's actor.
                        matrixFuture.subscribe(actor, ContinuationResumer(continuation, 4))
                    }
                }
            } as PaymentBusMatrixData
            // The dialog is built before navigation so that the flow callback can add this same
            // instance.
            val ticketDialog = PaymentTicketDialog()
            ticketDialog.setArgs(
                MatrixCodeArgs(
                    matrixUrl = owner.ticketUrl,
                    matrixData = matrixData,
                    startedFrom = startedFrom,
                    timerEndTime = 0L,
                ),
            )
            // Opens PaymentMainFlow in a ModalMode that wraps flowCallback. The kind 0 callback
            // receives the flow and queues the addition of the dialog.
            caller.navigateToFlow(
                PaymentMainFlow::class.java,
                ModalMode(flowCallback),
                false,
                owner.miniAppName,
                PaymentFlowCallback(ticketDialog, 0)::invoke,
            )
        } catch (e: AsyncException) {
            // Only AsyncException is caught here, and it is passed on with its error and the
            // activity. Any other exception propagates to whatever launched this coroutine.
            owner.handleFailure(caller, e.error, e)
        }
    }
}
