package opaymodels

import analytics9.TargetAnalyticData
import app.dispatch3.ActorContextElement
import app.marker.OPayMiniAppBase

/**
 * An OPay launch waiting for sign-in (kept in opay.OPayHolder.pending): the actor it was started
 * from, the OPay route to open, and the analytics it was started with, if any. Once the entrance
 * completes, OPayUnitBuilder.EntranceCallback opens [target] from the actor's activity.
 */
class OPayParams(
    val actor: ActorContextElement?,
    val target: OPayMiniAppBase?,
    val analyticData: TargetAnalyticData?,
)
