/*
 * Runs one of three navigation steps on the held fragment for a given ExecuteScope, chosen by
 * caseIndex. Cases 0 and 2 return whatever the flow's openFragment returns, and case 1 and any
 * other index show a fragment through ScopeFragments and return Unit.
 */
package app.chat.thread

import app.base5.BaseFragment
import app.fragment3.ExecuteScope
import app.payments2.ScopeFragments
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kotlin.Unit

class PaymentActionHandler(
    @JvmField val flow: BaseFragment,
    @JvmField val caseIndex: Int,
) : (ExecuteScope) -> Any? {
    override fun invoke(p1: ExecuteScope): Any? = when (caseIndex) {
        0 -> PaymentMainFlow.openFragment(flow, p1)
        1 -> {
            ScopeFragments.showFragment(p1, flow, 6)
            Unit
        }
        2 -> PaymentProcessFlow.openFragment(flow, p1)
        else -> {
            ScopeFragments.showFragment(p1, flow, 6)
            Unit
        }
    }
}
