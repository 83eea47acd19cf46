/*
 * A callback that reacts to a finished result by posting ActorAction(1, this, host) to the actor
 * of the current host, but only while the feature toggle is enabled. Its target, clearFlows,
 * callerMode and startedFrom fields are written into a Bundle and read back when the callback is
 * recreated. The actor is not saved; it is handed in again on restore.
 */
package kz.garroro.mobile.feature_entrance.user_delete

import android.content.Intent
import android.os.Bundle
import fk.AppHolder
import go.AnalyticData
import kw0.CallerMode
import rd0.ActorAction
import v30.Actor
import v30.ActorCallback
import kz.garroro.mobile.core.navigation.Target

class UserDeleteTarget {
    class AuthResultCallback(
        private var actor: Actor? = null,
        var target: Target? = null,
        var clearFlows: Boolean = false,
        var callerMode: CallerMode? = null,
        var startedFrom: AnalyticData? = null
    ) : ActorCallback() {

        override fun onComplete(resultCode: Int, result: Intent?) {
            // Nothing is posted when the toggle is off, the actor is null or currentHost() returns
            // null.
            if (AppHolder.component().featureToggle.isEnabled()) {
                actor
                    ?.currentHost()
                    ?.also { host ->
                        host.actor.postAction(ActorAction(1, this, host))
                    }
            }
        }

        /**
         * Keys that are absent from the bundle give null for the parcelables and false for
         * clearFlows.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.target = bundle.getParcelable(ARG_TARGET)
            this.clearFlows = bundle.getBoolean(ARG_CLEAR_FLOWS)
            this.callerMode =
                bundle.getParcelable(ARG_CALLER_MODE)
            this.startedFrom =
                bundle.getParcelable(ARG_STARTED_FROM)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARG_TARGET, target)
            state.putBoolean(ARG_CLEAR_FLOWS, clearFlows)
            state.putParcelable(ARG_CALLER_MODE, callerMode)
            state.putParcelable(ARG_STARTED_FROM, startedFrom)
        }

        /**
         * Save and restore must use the same keys; changing a string makes earlier saved state
         * unreadable.
         */
        companion object {
            private const val ARG_TARGET =
                "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#Target"
            private const val ARG_CLEAR_FLOWS =
                "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#ClearFlows"
            private const val ARG_CALLER_MODE =
                "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#CallerMode"
            private const val ARG_STARTED_FROM =
                "kz.garroro.mobile.feature_settings.user_delete.UserDeleteTarget#StartedFrom"
        }

    }
}
