package routing

import android.app.Activity
import analytics9.TargetAnalyticData
import miniapp.core.MiniAppRoute

/**
 * Opens [this] route again from a result callback (after sign-in): no item, no bundle; the route's
 * navigate takes [clearFlows] as its second argument.
 */
fun MiniAppRoute.openRoute(activity: Activity, clearFlows: Boolean, analyticData: TargetAnalyticData) =
    open(activity, clearFlows, null, analyticData)
