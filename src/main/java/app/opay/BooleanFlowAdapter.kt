package app.opay

import app.analytics.call.CallAnalyticsEvent
import app.fragment3.ExecuteScope
import app.calls.janus.DataGateway
import kz.garroro.mobile.external_card.config.flow.ExternalCardFlow
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.qr_payment.flow.QrPaymentFlow

/**
 * This is a one-argument step factory selected by id. The argument must be the scope that the
 * chosen step expects, or the cast throws ClassCastException.
 */
class BooleanFlowAdapter(@JvmField val flag: Boolean, @JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> OPayFlow.startStep(flag, p1 as ExecuteScope)
        // The flag is inverted for this event only, unlike every other id.
        1 -> CallAnalyticsEvent(!flag, p1 as DataGateway)
        2 -> PaymentMainFlow.startStep(flag, p1 as ExecuteScope)
        3 -> PaymentProcessFlow.startStep(flag, p1 as ExecuteScope)
        4 -> QrPaymentFlow.popAllStep(flag, p1 as ExecuteScope)
        else -> ExternalCardFlow.startStep(flag, p1 as ExecuteScope)
    }
}
