/*
 * Shared stateless step that calls popLast on whatever transaction it is handed.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object SmsDialogCanceledPopLast : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popLast()
}
