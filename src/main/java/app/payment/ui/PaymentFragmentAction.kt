/*
 * Provides zero-argument actions for PaymentMainFragment, selected by actionId. Side-effect
 * actions return Unit; the others return a value, such as the fragment args or a new adapter.
 */
package app.payment.ui

import app.deferred2.TargetHolder
import payments.PaymentsSdk
import ui.sections.SectionListAdapter

class PaymentFragmentAction(private val fragment: PaymentMainFragment, private val actionId: Int) : () -> Any? {

    override fun invoke(): Any? = when (actionId) {
        0 -> {
            fragment.store.value.loadNextPage()
            Unit
        }
        // Returns what authClearer creates for the id held by the fragment's state holder.
        1 -> PaymentsSdk.getComponent().authClearer.create(fragment.stateHolder.value.id)
        2 -> fragment.args
        // Builds the history adapter whose item clicks go to ItemClickHandler action 0.
        3 -> SectionListAdapter(TargetHolder(ItemClickHandler(fragment, 0)))
        4 -> {
            fragment.flow?.popLast()
            Unit
        }
        else -> {
            fragment.store.value.refresh()
            Unit
        }
    }
}
