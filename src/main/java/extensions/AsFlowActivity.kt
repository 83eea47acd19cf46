@file:JvmName("AsFlowActivity")

package extensions

import android.app.Activity
import app.flow.host.FlowActivities
import kz.garroro.flow.activity.FlowActivity

/** This activity as the newer flows see it (FlowActivity), or null when it hosts none. */
fun Activity.asFlowActivity(): FlowActivity? = FlowActivities.asFlowActivity(this)
