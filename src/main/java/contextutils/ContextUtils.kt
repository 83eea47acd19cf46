package contextutils

import app.flow.async.BaseActivity

/**
 * Lookups of the activity that work may still be started on.
 */
object ContextUtils {

    /**
     * [activity] while it is alive (neither finishing nor destroyed), else null: the check the
     * subscription backdrops make before they launch work on their flow's activity (the delete in
     * DialogCallbackAction, the rename in RenameSubscriptionBackdrop through takeIfAlive()).
     */
    @JvmStatic
    fun getActiveActivity(activity: BaseActivity): BaseActivity? = activity.takeIfAlive()
}
