package app.flowdata

import analytics9.TargetAnalyticData
import app.flow.base.BaseFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow

/**
 * The block a route runs on the flow it has just opened: it starts the flow with the route's
 * analytics data. [kind] names the flow class: 3 the redesigned main transfers flow, 4 the
 * transfer flow (the two MainTransfersTarget opens).
 */
class AnalyticDataLambda(
    private val analyticData: TargetAnalyticData,
    private val kind: Int
) : (BaseFlow) -> Unit {

    override fun invoke(flow: BaseFlow) {
        when (kind) {
            3 -> (flow as DsMainTransfersFlow).start(analyticData)
            else -> (flow as TransferFlow).start(analyticData)
        }
    }
}
