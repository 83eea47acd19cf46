/*
 * Flow step that pushes the bill calculations screen for the given parameter id and controller id
 * onto the transaction it is run with.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.view.BillCalculationsFragment

internal class ShowBillCalculationsAction(
        private val parameterId: String,
        private val controllerId: Int
) : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(BillCalculationsFragment.create(parameterId, controllerId))
    }
}
