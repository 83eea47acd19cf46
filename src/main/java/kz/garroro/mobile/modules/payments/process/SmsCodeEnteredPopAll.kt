/*
 * Stateless singleton step that pops all entries from the transaction it receives.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object SmsCodeEnteredPopAll : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popAll()
}
