package extensions

import android.app.Activity
import app.flow.async.BaseActivity
import scopes.ActionScope

/** Lookups from an activity to where the mini-app routes run their loading work. */
object ActivityExtensions {

    /**
     * The scope the routes launch their suspend work in (app.actions3.PlatformActionRunner kinds 1, 2): the
     * newer host [activity] is, found as [ContextExtensions.findBaseActivity] finds it; null for any other activity.
     */
    @JvmStatic
    fun findActionScope(activity: Activity?): ActionScope? =
        ContextExtensions.findBaseActivity(activity)?.let { ActionScope(it) }
}
