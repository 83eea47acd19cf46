/*
 * Stateless singleton step that calls popLast on the flow transaction it receives.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object OptionDetailsBackPopLast : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popLast()
}
