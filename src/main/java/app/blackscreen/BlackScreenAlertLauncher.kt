/*
 * Shows a BlackScreenAlertDialog for a given scenario on the current HostActivity's fragment
 * manager, adding it only if no dialog with its tag is already attached. The activity is looked up
 * in the Koin container that ServiceLocator.getAnalytics() returns. The scenario travels as a
 * Parcelable in the dialog's arguments, and the caller's callback is attached directly to the
 * dialog instance.
 */
package app.blackscreen

import alert.blackscreen.BlackScreenAlertDialog
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.agreement.ActionButton
import app.host.HostActivity
import app.message2.ButtonsDialog
import di.locator.ServiceLocator
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BlackScreenAlertLauncher : KoinComponent {

    fun showBlackScreenAlert(
        scenario: ButtonsDialog,
        callback: (ActionButton?) -> Unit
    ) {
        // This stays null if the lookup throws, so every failure ends in the same null check
        // below.
        var reference: Reference<FragmentManager?>? = null
        try {
            val activity = getKoin().get<Activity>(named("activity"))
            val host = activity as? HostActivity
            reference = WeakReference(host?.supportFragmentManager)
        } catch (e: Exception) {
            // Without a current activity the alert is not shown
        }
        // This is null when no "activity" binding exists, when the activity is not a HostActivity,
        // or when the activity has no fragment manager.
        val fm = reference?.get()

        // If the dialog is already shown, don't add another
        if (fm != null && fm.findFragmentByTag("BlackScreenAlertDialog#tag") == null) {
            val dialog = BlackScreenAlertDialog()
            val data = Bundle()
            data.putParcelable("BlackScreenAlertDialog#ARGS_SCENARIO", scenario)
            dialog.arguments = data
            dialog.callback = callback as (Any?) -> Any?
            dialog.show(fm, "BlackScreenAlertDialog#tag")
        }
    }

    /**
     * Every get() in this class resolves against this container, not a global Koin context.
     */
    override fun getKoin(): Koin = ServiceLocator.getAnalytics()
}
