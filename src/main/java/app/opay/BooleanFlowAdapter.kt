package app.opay

import app.analytics.call.CallAnalyticsEvent
import app.fragment3.ExecuteScope
import app.calls.janus.DataGateway
import kz.garroro.qr_payment.flow.QrPaymentFlow

/**
 * This is a one-argument step factory selected by id. The argument must be the scope that the
 * chosen step expects, or the cast throws ClassCastException. Ids 0, 2, 3 and 5 are the flows'
 * one transaction that takes a flag: OPayFlow.popAll and ExternalCardFlow.popAll clear the flow's
 * screens (as QrPaymentFlow.popAllStep, id 4), PaymentMainFlow.popLast pops the last one and
 * PaymentProcessFlow.popLast goes back, at once when the flag is set.
 */
class BooleanFlowAdapter(@JvmField val flag: Boolean, @JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> (p1 as ExecuteScope).clear(flag)
        // The flag is inverted for this event only, unlike every other id.
        1 -> CallAnalyticsEvent(!flag, p1 as DataGateway)
        2 -> (p1 as ExecuteScope).popLast(flag)
        3 -> (p1 as ExecuteScope).back(flag)
        4 -> QrPaymentFlow.popAllStep(flag, p1 as ExecuteScope)
        else -> (p1 as ExecuteScope).clear(flag)
    }
}
