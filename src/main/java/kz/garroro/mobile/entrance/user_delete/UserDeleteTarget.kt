/*
 * Keeps the navigation target of a user-delete flow across an auth screen and reopens it once the
 * auth result arrives. AuthResultCallback holds the target, the clear-flows flag, the caller mode
 * and the analytics data. onSaveInstanceState and onRestoreInstanceState copy these fields to and
 * from a Bundle under the companion keys, so they survive activity recreation. onComplete ignores
 * the result code and, when a session is active, posts runOnComplete to the task host's actor,
 * which opens the target in that activity.
 */
package kz.garroro.mobile.entrance.user_delete

import android.content.Intent
import android.os.Bundle
import app.flow.async.BaseActivity
import analytics9.TargetAnalyticData
import app.callback4.ActivityResultCallback
import app.dispatch3.ActorContextElement
import app.user.session.UserSession
import entrance2.EntranceComponentHolder
import kz.garroro.mobile.core.SingleActivity
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.badge4.UserDeleteMiniappTarget

class UserDeleteTarget {
    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var target: UserDeleteMiniappTarget? = null,
        private var clearFlows: Boolean = false,
        private var callerMode: EnablableItem? = null,
        private var startedFrom: TargetAnalyticData? = null
    ) : ActivityResultCallback() {
        /**
         * The actor is not stored in the bundle, so it is rebound from the caller on every
         * restore.
         */
        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            target = bundle.getParcelable(ARG_TARGET)
            clearFlows = bundle.getBoolean(ARG_CLEAR_FLOWS)
            callerMode = bundle.getParcelable(ARG_CALLER_MODE)
            startedFrom = bundle.getParcelable(ARG_STARTED_FROM)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARG_TARGET, target)
            state.putBoolean(ARG_CLEAR_FLOWS, clearFlows)
            state.putParcelable(ARG_CALLER_MODE, callerMode)
            state.putParcelable(ARG_STARTED_FROM, startedFrom)
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            // appSettings is cast to UserSession, so any other type throws here. If there is no
            // active session, or the actor or its task host is null, nothing opens.
            if ((EntranceComponentHolder.component.appSettings as UserSession).hasActiveSession()) {
                actor?.let { actor ->
                    actor.findTaskHost()?.let { activity ->
                        activity.actor.postTask {
                            runOnComplete(activity)
                        }
                    }
                }
            }
        }

        /**
         * Does nothing when target is null. Without saved analytics data it builds fallback data
         * from the activity's moduleTitle, which requires the activity to be a SingleActivity, and
         * from the target's displayName.
         */
        private fun AuthResultCallback.runOnComplete(activity: BaseActivity) {
            target?.let {
                it.open(
                    activity,
                    clearFlows,
                    callerMode,
                    startedFrom ?: TargetAnalyticData((activity as SingleActivity).moduleTitle, navigationItemId = target?.displayName)
                )
            }
        }

        /**
         * The same keys serve both saving and restoring. Renaming one means a bundle saved under
         * the old key no longer restores that field.
         */
        companion object {
            private const val ARG_TARGET = "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#Target"
            private const val ARG_CLEAR_FLOWS = "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#ClearFlows"
            private const val ARG_CALLER_MODE = "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#CallerMode"
            private const val ARG_STARTED_FROM = "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#StartedFrom"
        }
    }
}
