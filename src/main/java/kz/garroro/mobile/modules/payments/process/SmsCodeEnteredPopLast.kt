/*
 * Stateless singleton step that calls popLast on the flow transaction given to it.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object SmsCodeEnteredPopLast : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popLast()
}
