/*
 * Holds one option detail and, on each call, pushes a freshly created option details screen for it
 * onto the given flow transaction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.common.model.OptionDetail
import kz.garroro.mobile.modules.payments.process.view.OptionDetailsFragment

internal class OpenOptionDetailPush(private val detail: OptionDetail) : (FlowTransaction) -> Unit {

    override fun invoke(receiver: FlowTransaction) {
        receiver.push(OptionDetailsFragment.create(detail))
    }
}
