package activities

import android.app.Activity
import app.flow.async.BaseActivity

/** Lookups from an activity to the newer host (app.dispatch.ActionDispatcher kind 3). */
object ActivityLookup {

    /** The newer host [activity] is, or null for any other activity (as app.sheet.EventDeleter finds it). */
    @JvmStatic
    fun findBaseActivity(activity: Activity?): BaseActivity? = activity as? BaseActivity
}
