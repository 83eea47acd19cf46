/*
 * Alert button callback that pushes the IIN page for the handler's page index and action id onto
 * the transaction captured when the error was handled.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.payments.process.view.IinPageFragment

internal class IinRequiredAlertAction(private val handler: ProcessErrorAction, private val transaction: FlowTransaction) : () -> Unit {
    override fun invoke(): Unit = transaction.push(IinPageFragment.create(handler.pageIndex, handler.actionId))
}
