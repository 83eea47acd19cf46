/*
 * Flow step that pops every screen from the transaction it receives.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.flow.FlowTransaction

internal object CategoriesExpiredPopAll : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) = transaction.popAll()
}
