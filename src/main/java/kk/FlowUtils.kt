package kk

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.flow.base.BaseFlow
import kw0.CallerMode
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.core.BaseActivity
import yw.ActivityLog

/**
 * Helpers of flows and their screens: their logs, the container mode a flow runs in (to open the
 * next flow or route in), the activity holding a screen's toolbar, and permission checks. Each
 * name is one that callers use; several names do the same thing.
 */
object FlowUtils {

    /** The log of [owner] (a flow, view or request), tagged with its class name. */
    @JvmStatic
    fun logger(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun log(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun logFor(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun createLog(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun createLogger(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun activityLogOf(owner: Any): ActivityLog = ActivityLog(owner)

    /** As [logger]. */
    @JvmStatic
    fun errorLogger(owner: Any): ActivityLog = ActivityLog(owner)

    /** The container mode [flow] was opened in; null when it has none. */
    @JvmStatic
    fun callerModeOf(flow: BaseFlow): CallerMode? = flow.flowContainerMode

    /** As [callerModeOf]. */
    @JvmStatic
    fun callerMode(flow: BaseFlow): CallerMode? = flow.flowContainerMode

    /** As [callerModeOf]. */
    @JvmStatic
    fun findCallerMode(flow: BaseFlow): CallerMode? = flow.flowContainerMode

    /** As [callerModeOf]: the mode a route opened from [flow] is given. */
    @JvmStatic
    fun tagOf(flow: BaseFlow): CallerMode? = flow.flowContainerMode

    /** As [callerModeOf]. */
    @JvmStatic
    fun navigationContext(flow: BaseFlow): CallerMode? = flow.flowContainerMode

    /** The container mode of the flow [fragment] belongs to (see kk.toAlias); null when it stands in none. */
    @JvmStatic
    fun navigationContext(fragment: Fragment): CallerMode? = fragment.toAlias()

    /** [activity] as a flow activity, or null when it is none (as app.flow.host.FlowActivities.asFlowActivity). */
    @JvmStatic
    fun flowActivity(activity: android.app.Activity?): FlowActivity? = app.flow.host.FlowActivities.asFlowActivity(activity)

    /** The host [fragment]'s page sits in: its parent fragment, else its activity, when that is a [PageHost]; else null. */
    @JvmStatic
    fun pageHost(fragment: Fragment): PageHost? = fragment.parentFragment as? PageHost ?: fragment.activity as? PageHost

    /** The container mode of the flow [activity] is showing; null when it has none. */
    @JvmStatic
    fun findActivityCallerMode(activity: FlowActivity): CallerMode? = activity.flow.flowContainerMode

    /** As [findActivityCallerMode]. */
    @JvmStatic
    fun hostCallerMode(activity: FlowActivity): CallerMode? = activity.flow.flowContainerMode

    /** The activity that holds [fragment]'s toolbar (title text and image); null in any other host. */
    @JvmStatic
    fun toolbarOf(fragment: Fragment): BaseActivity? = fragment.activity as? BaseActivity

    /** Both values as a pair, or null when either is null. */
    @JvmStatic
    fun <A : Any, B : Any> pairOfNotNull(first: A?, second: B?): Pair<A, B>? =
        if (first != null && second != null) first to second else null

    /** As [isPermissionGranted]. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isPermissionGranted(context, permission)

    /** Whether [permission] is granted to the app. */
    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
