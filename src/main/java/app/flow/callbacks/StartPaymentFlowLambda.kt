/*
 * Starts the owner's payment process with a PaymentFlow built from its process data, the caller's
 * actor, that data's repay page index, the session flag and the analytics origin.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.form.PaymentFlow

internal class StartPaymentFlowLambda(
    private val owner: MiniAppPaymentFlow,
    private val caller: BaseActivity,
    private val sessionFlag: Boolean,
    private val startedFrom: TargetAnalyticData,
) {
    suspend fun start() {
        owner.runPaymentProcess(
            PaymentFlow(owner.processData),
            caller.actor,
            owner.processData.repayPageIndex,
            sessionFlag,
            startedFrom,
        )
    }
}
