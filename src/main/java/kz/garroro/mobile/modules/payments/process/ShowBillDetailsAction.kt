/*
 * Flow step that pushes the bill details screen for a page index and parameter id. Both values are
 * fixed at construction and used only when the step runs.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.BillDetailsFragment

internal class ShowBillDetailsAction(
        private val pageIndex: PageIndex,
        private val parameterId: String
) : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        transaction.push(BillDetailsFragment.create(pageIndex, parameterId))
    }
}
