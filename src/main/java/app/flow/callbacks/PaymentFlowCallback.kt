/*
 * Switches on kind to act as one of three callbacks around a PaymentTicketDialog. Kind 0 receives
 * the started PaymentMainFlow and queues a kind 1 copy on its flowManager. Kind 1 adds the dialog
 * as a fragment in that execute scope.
 */
package app.flow.callbacks

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.barcode.ui.PaymentTicketDialog
import app.deferred.toResultFuture
import app.deferred.wrapInFuture
import app.fragment3.ExecuteScope
import app.logging.wrapClassOf as errorLogger
import navigation.addFragment
import kz.garroro.mobile.payments.flow.PaymentMainFlow

internal class PaymentFlowCallback(
    private val flowState: PaymentTicketDialog,
    private val kind: Int,
) : Function1<Any?, Any?>  {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                p1 as PaymentMainFlow
                p1.flowManager.execute(PaymentFlowCallback(flowState, 1) as (ExecuteScope) -> Unit)
                Unit
            }
            1 -> {
                p1 as ExecuteScope
                p1.addFragment(flowState)
                Unit
            }
            else -> {
                // Every kind other than 0 and 1 expects a Result: a Success becomes a result
                // future and a Failure an error future.
                p1 as Result<Any>
                when (p1) {
                    is Success<*> -> p1.data.toResultFuture()
                    is Failure<*> -> {
                        // The error future is built first, then the failure description is logged
                        // against the dialog's class.
                        val future = p1.error.wrapInFuture()
                        flowState.errorLogger().onError(Throwable(p1.error.description))
                        future
                    }
                }
            }
        }
    }
}
