package app.flow.host

import android.app.Activity
import kz.garroro.flow.activity.FlowActivity

/**
 * The host activity as the newer flows see it (FlowActivity), or null for an activity that hosts
 * no newer flows.
 */
object FlowActivities {
    @JvmStatic
    fun asFlowActivity(activity: Activity?): FlowActivity? = activity as? FlowActivity

    @JvmStatic
    fun fromActivity(activity: Activity?): FlowActivity? = asFlowActivity(activity)

    @JvmStatic
    fun find(activity: Activity?): FlowActivity? = asFlowActivity(activity)
}
