/*
 * Stateless singleton step that calls popAll on any flow transaction it receives.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object ProcessErrorPopAll : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popAll()
}
