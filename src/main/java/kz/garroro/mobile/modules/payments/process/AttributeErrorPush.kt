/*
 * Wraps a page index and a parameter string as a reusable step that, given a flow transaction,
 * pushes a bill details screen built from them.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.BillDetailsFragment

internal class AttributeErrorPush(private val pageIndex: PageIndex, private val parameter: String) :
    (FlowTransaction) -> Unit {

    override fun invoke(receiver: FlowTransaction) {
        receiver.push(BillDetailsFragment.create(pageIndex, parameter))
    }
}
