/*
 * Ends a session in two passes. Step 0 reloads the bottom navigation and, if the close reason
 * qualifies, posts a step-1 copy of itself to the activity's actor. Step 1 later shows the session
 * end notice dialog, but only when one is not already on top. If the actor is inactive, the
 * container holds some other fragment or there is no current flow, the notice is dropped without
 * any sign.
 */
package app.core.auth

import actor.ActivityActor
import android.os.Bundle
import dialog.BaseDialog
import flowsteps.FragmentStep
import app.ui.dialog.ViewUtils as FragmentUtils
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import app.launch.NavContainerFragment
import app.launch.reloadBottomNav
import app.auth6.SessionCloseInfo
import app.melvimex.SessionEndNoticeDialog

class SessionEndAction(
    val activity: SingleActivity,
    val notice: SessionCloseInfo,
    val step: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Step 0 schedules step 1, which shows the session end notice
        when (step) {
            0 -> {
                activity.reloadBottomNav()

                if (SingleActivity.shouldShowSession(notice.reason)) {
                    (activity.actor as ActivityActor).postTask(SessionEndAction(activity, notice, 1))
                }
            }
            else -> {
                val fragmentManager = activity.supportFragmentManager
                // Takes the last BaseDialog in the fragment list. A null list leaves no dialog,
                // and the notice goes ahead.
                val currentFragment = FragmentUtils.getFragments(fragmentManager)?.lastOrNull { it is BaseDialog }
                val dialog = currentFragment as? BaseDialog
                // Returning here keeps a second copy of the notice from stacking on top of one
                // already shown.
                if (dialog is SessionEndNoticeDialog) return

                val fragment = SessionEndNoticeDialog().apply {
                    arguments = Bundle().apply {
                        // The title and description from the close info are passed to the dialog
                        // under these argument keys.
                        putString("kz.garroro.mobile.SessionEndNoticeDialog#title", notice.title)
                        putString("kz.garroro.mobile.SessionEndNoticeDialog#description", notice.description)
                    }
                }

                if ((activity.actor as ActivityActor).isActive() && activity.supportFragmentManager.findFragmentById(R.id.container) is NavContainerFragment) {

                    // A null current flow or flow manager skips the transaction without any sign.
                    activity.currentFlow?.flowManager?.executeTransaction(FragmentStep(fragment, 3))
                }
            }
        }
    }
}
