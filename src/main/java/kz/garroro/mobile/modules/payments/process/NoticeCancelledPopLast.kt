/*
 * Stateless singleton step that calls popLast, not popAll, on the given transaction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object NoticeCancelledPopLast : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popLast()
}
