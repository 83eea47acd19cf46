/*
 * Handles clicks inside the session-end notice dialog: every mode dismisses the dialog allowing
 * state loss, and only modes other than 0 and 1 then post a follow-up task.
 */
package app.melvimex

import android.view.View
import app.core.auth.SingleActivityAction
import app.dispatch3.ActivityTaskScheduler
import kz.garroro.mobile.core.SingleActivity

class MelviMexClickListener(
    val dialog: SessionEndNoticeDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> dialog.dismissAllowingStateLoss()
            1 -> dialog.dismissAllowingStateLoss()
            // Any other mode also hands a follow-up action to the hosting activity
            else -> {
                dialog.dismissAllowingStateLoss()
                val delegate = dialog.delegate
                // Both casts throw ClassCastException if the host or its actor has another type.
                val activity = delegate as SingleActivity
                (activity.actor as ActivityTaskScheduler).postTask(SingleActivityAction(activity, 1))
            }
        }
    }
}
