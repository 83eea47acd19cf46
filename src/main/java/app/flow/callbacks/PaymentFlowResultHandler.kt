/*
 * Performs the same three-way dispatch as PaymentFlowCallback, but for a PaymentMatrixCodeDialog.
 * Kind 0 queues a kind 1 copy on the flow's flowManager, kind 1 adds the dialog as a fragment, and
 * any other kind turns a Result into a future.
 */
package app.flow.callbacks

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.barcode.ui.PaymentMatrixCodeDialog
import app.deferred.toResultFuture
import app.deferred.wrapInFuture
import app.fragment3.ExecuteScope
import app.logging.wrapClassOf as errorLogger
import navigation.addFragment
import kz.garroro.mobile.payments.flow.PaymentMainFlow

internal class PaymentFlowResultHandler(
    private val flowState: PaymentMatrixCodeDialog,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                p1 as PaymentMainFlow
                p1.flowManager.execute(PaymentFlowResultHandler(flowState, 1) as (ExecuteScope) -> Unit)
                Unit
            }
            1 -> {
                p1 as ExecuteScope
                p1.addFragment(flowState)
                Unit
            }
            else -> {
                p1 as Result<Any>
                when (p1) {
                    is Success<*> -> p1.data.toResultFuture()
                    is Failure<*> -> {
                        // This class logs the failure description before it builds the error
                        // future, the reverse of the order in PaymentFlowCallback.
                        flowState.errorLogger().onError(Throwable(p1.error.description))
                        p1.error.wrapInFuture()
                    }
                }
            }
        }
    }
}
