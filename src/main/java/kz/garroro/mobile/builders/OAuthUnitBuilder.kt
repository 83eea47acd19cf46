/*
 * Holds an activity-result callback that, when the launched screen finishes, notifies the dialog
 * stored in AppConfig.currentDialog. It calls onDismiss if a user session is now active and
 * onCancel3 otherwise, then clears the stored dialog.
 */
package kz.garroro.mobile.builders

import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement
import app.parcel4.Listener
import modules.AppConfig
import app.user.session.ServiceLocator
import app.user.session.UserSession

class OAuthUnitBuilder {
    class EntranceCallback : ActivityResultCallback() {
        override fun onComplete(resultCode: Int, result: Intent?) {
            // The result code and intent are ignored, so only the session state picks the branch.
            if ((ServiceLocator.getInstance().session as UserSession).hasActiveSession()) {
                (AppConfig.currentDialog as Listener?)?.onDismiss()
            } else {
                (AppConfig.currentDialog as Listener?)?.onCancel3()
            }
            // Once cleared, a later completion finds null and notifies nothing.
            AppConfig.currentDialog = null
        }

        override fun onSaveInstanceState(state: Bundle) {
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        }
    }
}
