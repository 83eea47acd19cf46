package targets

import android.app.Activity
import app.model4.EnablableItem
import navsource.NavigationSources

/**
 * The item a route opened from this activity gets: the container mode of the flow the activity shows
 * (FlowUtils.findActivityCallerMode, as routing.RoutingUtils.defaultItem gives it); null for an activity that
 * shows no flow. TransferLaunchAction wraps it in the OuterMode its transfer flow reports back to.
 */
fun Activity.resolveActivityTarget(): EnablableItem? = NavigationSources.forActivity(this)
