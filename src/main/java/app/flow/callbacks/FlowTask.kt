package app.flow.callbacks

import alipay.ui.SwitchLambda
import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.model4.OuterMode
import kz.garroro.mobile.payments.flow.PaymentMainFlow

/**
 * A route's job posted on its host's actor (ActivityTaskScheduler.postTask), chosen by kind:
 * - 0: ReceiptFlow's "ReceiptOnTop" path. The receipt opens in a payments flow of its own in the
 *   host's outer container, on top of what the host shows, where the route's other path
 *   (ReceiptFlow.launchFromActor's else branch) opens it in the payments tab. The flow is set up
 *   as that path sets it up (SwitchLambda 13: the history tab with the receipt url); the posted
 *   task carries no analytics source, so the flow starts with the mini app's name as its module.
 */
class FlowTask(
    private val kind: Int,
    private val flow: BaseFlow,
    private val host: BaseActivity,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val receipt = flow as ReceiptFlow
            host.navigateToFlow(
                PaymentMainFlow::class.java, OuterMode(), true, receipt.miniAppName,
                SwitchLambda(13, receipt, TargetAnalyticData(moduleName = receipt.miniAppName))::invoke
            )
        }

        else -> throw IllegalArgumentException("Unknown flow task kind $kind")
    }
}
