/*
 * Pushes the fragment captured at construction, so repeated calls push that same instance again.
 */
package kz.garroro.mobile.modules.payments.process

import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.FlowTransaction

internal class SelectFieldFragmentPush(private val fragment: BaseFragment) : (FlowTransaction) -> Unit {
    override fun invoke(receiver: FlowTransaction) = receiver.push(fragment)
}
