@file:JvmName("FlowFunctions")

package kk

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.flow.base.BaseFlow
import app.flow.host.FlowControllerHost
import kw0.CallerMode
import kz.garroro.flow.activity.FlowActivity
import yw.ActivityLog

/** This object's log, tagged with its class name. */
val Any.logger: ActivityLog
    get() = ActivityLog(this)

/** As [logger]. */
fun Any.errorLogger(): ActivityLog = ActivityLog(this)

/** The log of [owner], tagged with its class name. */
fun loggerOf(owner: Any): ActivityLog = ActivityLog(owner)

/** The tag [owner]'s log is written under: its class name, or [owner] itself when it is a string. */
fun tagOf(owner: Any): String = ActivityLog(owner).tag

/** The container mode [flow] was opened in; null when it has none. */
fun callerModeOf(flow: BaseFlow): CallerMode? = FlowUtils.callerModeOf(flow)

/** The container mode of the flow [activity] is showing; null when it has none. */
fun fallbackCallerMode(activity: FlowActivity): CallerMode? = FlowUtils.findActivityCallerMode(activity)

/**
 * The container mode of the flow this screen belongs to (found by the flow tag in its own or its
 * parent's arguments, in the nearest flow-hosting parent); null when it stands in no flow.
 */
fun Fragment.toAlias(): CallerMode? {
    val flowTag = arguments?.getString(BaseFlow.FLOW_TAG_KEY)
        ?: parentFragment?.arguments?.getString(BaseFlow.FLOW_TAG_KEY)
        ?: return null
    var host: Fragment? = parentFragment
    while (host != null && host !is FlowControllerHost) {
        host = host.parentFragment
    }
    val controller = (host as? FlowControllerHost)?.flowController ?: return null
    val flow: BaseFlow? = controller.findFlowByTag(flowTag)
    return flow?.flowContainerMode
}

/** Whether [permission] is granted to the app. */
fun Context.hasPermission(permission: String): Boolean = FlowUtils.isPermissionGranted(this, permission)

/**
 * Whether the contacts permission is refused for good: the system would show no rationale any
 * more, so asking again shows no dialog.
 */
fun Activity.isPermissionBlocked(): Boolean =
    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)

/** As [isPermissionBlocked]. */
val Activity.isSystemFeature: Boolean
    get() = isPermissionBlocked()
