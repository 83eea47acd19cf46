/*
 * Flow step for ended SMS attempts that pops every screen from its transaction.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object SmsAttemptsPopAll : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) = transaction.popAll()
}
