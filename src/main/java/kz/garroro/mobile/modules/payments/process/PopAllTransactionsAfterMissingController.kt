/*
 * Flow step, run after a missing controller, that pops all screens from its transaction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object MissingControllerPopAll : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) = transaction.popAll()
}
