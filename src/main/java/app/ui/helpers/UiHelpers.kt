package app.ui.helpers

import android.app.Activity
import app.model4.EnablableItem
import targets.resolveActivityTarget as activityTarget

/**
 * The static UI helpers under the holder name their callers write (app.alipay.ClickHandler kind 19,
 * app.transfers.history.ActionRunner): [resolveActivityTarget] is the item a route opened from [activity] gets,
 * as targets.resolveActivityTarget.
 */
object UiHelpers {
    @JvmStatic
    fun resolveActivityTarget(activity: Activity): EnablableItem? = activity.activityTarget()
}
