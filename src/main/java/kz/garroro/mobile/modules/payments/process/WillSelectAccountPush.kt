/*
 * Holds a page index and pushes an account selection dialog for it; create is called on every
 * invocation, not once at construction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog

internal class WillSelectAccountPush(private val pageIndex: PageIndex) : (FlowTransaction) -> Unit {

    override fun invoke(receiver: FlowTransaction) {
        receiver.push(AccountSelectDialog.create(pageIndex))
    }
}
