/*
 * Stateless singleton step that calls popAll on any transaction passed to it.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object GetPageDataPopAll : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.popAll()
}
