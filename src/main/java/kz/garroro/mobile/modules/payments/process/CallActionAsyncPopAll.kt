/*
 * Stateless singleton step that calls popAll on whatever transaction it is given.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object CallActionAsyncPopAll : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popAll()
}
