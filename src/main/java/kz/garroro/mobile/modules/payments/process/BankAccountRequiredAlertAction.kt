/*
 * Alert button callback that pushes an account selection dialog for the handler's page onto the
 * transaction captured when the error was handled.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog

internal class BankAccountRequiredAlertAction(private val handler: ProcessErrorAction, private val transaction: FlowTransaction) : () -> Unit {
    override fun invoke(): Unit = transaction.push(AccountSelectDialog.create(handler.pageIndex))
}
