/*
 * Activity-result callback for an in-app update flow: on RESULT_OK it records the update as
 * accepted, logs an analytics event and asks the user to restart. It keeps only its actor. Nothing
 * is written to the Bundle, and restore just reattaches the actor passed in, which onComplete
 * later uses to find the hosting SingleActivity.
 */
package kz.garroro.mobile.common.mobileservices.update

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.callback4.ActivityResultCallback
import kz.garroro.mobile.common.mobileservices.R
import kz.garroro.mobile.core.SingleActivity
import app.chat.viewmodel.ChatViewModel
import app.update3.UpdateController
import app.updatestatus.UpdateStatus2

class InappResultCallback(var actor: ActorContextElement? = null) : ActivityResultCallback() {

    override fun onSaveInstanceState(state: Bundle) = Unit

    /**
     * The Bundle is ignored, matching onSaveInstanceState, which stores nothing.
     */
    override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
        this.actor = actor
    }

    /**
     * Does nothing when actor is null or its task host is not a SingleActivity. A non-null actor
     * that is not an ActivityTaskScheduler makes the cast throw. Result codes other than RESULT_OK
     * are ignored.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {
        ((actor as ActivityTaskScheduler?)?.findTaskHost() as? SingleActivity)?.let { activity ->
            // Chosen: the activity itself; the helper's members match app.update4.AppUpdateController, which the built SingleActivity does not hold.
            activity.let { helper ->
                if (resultCode == Activity.RESULT_OK) {
                    // Stores a copy of the current update state marked ACCEPTED, with the current
                    // module as source and the largest possible ttl.
                    UpdateController.saveState(
                        UpdateController.current.copy(
                            step = UpdateStatus2.ACCEPTED,
                            type = "in-app-flexible",
                            source = helper.currentModuleName(),
                            ttl = Long.MAX_VALUE
                        )
                    )
                    ChatViewModel.handleEvent(
                        AnalyticsEvent(731, "accepted", "in-app-flexible", helper.currentModuleName(), null)
                    )
                    // The snackbar comes last, after the state is saved and the event is sent.
                    helper.run { showSnackbar(getString(R.string.restart_inapp), -1, null, null) }
                }
            }
        }
    }
}
