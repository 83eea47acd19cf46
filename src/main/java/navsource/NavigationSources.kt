package navsource

import android.app.Activity
import app.flow.base.BaseFlow
import app.flow.host.FlowActivities
import app.model4.EnablableItem
import kk.FlowUtils

/** Where a route is opened from: the container mode handed to MiniAppRoute.open as its item. */
object NavigationSources {

    /**
     * The mode of the flow that runs in [activity] (FlowUtils.findActivityCallerMode), as the host's
     * own link opener passes it; null when the activity runs no flow.
     */
    fun forActivity(activity: Activity?): EnablableItem? =
        FlowActivities.asFlowActivity(activity)?.let { flowActivity -> FlowUtils.findActivityCallerMode(flowActivity) }

    /** The mode of [flow] itself (FlowUtils.callerModeOf), for a route opened from inside that flow. */
    fun forFlow(flow: BaseFlow): EnablableItem? = FlowUtils.callerModeOf(flow)
}
