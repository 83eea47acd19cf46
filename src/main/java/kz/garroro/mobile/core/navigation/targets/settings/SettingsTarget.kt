/*
 * Opens the settings flow, sending a user who is not authorized through the entrance screen first
 * and resuming once it returns. onLaunch either starts SettingsFlow directly through the companion
 * start, or launches EntranceActivity for a result with an AuthResultCallback that holds the
 * caller. When that result arrives, onComplete checks authorization again and then either starts
 * the flow or falls back to the main module. The callback keeps only clearFlows across state
 * saving, and the actor is handed back on restore. The target itself parcels only its navigation
 * item id, which CREATOR reads back.
 */
package kz.garroro.mobile.core.navigation.targets.settings

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.utils.KParcelable

class SettingsTarget(navigationItemId: Int) : Target(navigationItemId, R.string.settings) {
    override val name: String
        get() = "settings"

    public override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (userUnit.userController.authorized) {
            caller.asSingleActivity()?.let { start(it, clearFlows) }
        } else {
            // The callback receives no clearFlows here, so it stays null and the settings flow
            // opened after login is started with clearFlows true.
            caller.asActivity()?.let { activity ->
                EntranceActivity.startForResult(
                    context = activity, callback = AuthResultCallback(caller), analyticsData = AnalyticsData(name)
                )
            }
        }
    }

    class AuthResultCallback(
        private var actor: Actor? = null, private var clearFlows: Boolean? = null
    ) : ActivityResultCallback() {
        override fun onSaveInstanceState(state: Bundle) {
            // A null clearFlows is stored as true, so the value read back on restore is always a
            // definite boolean.
            state.putBoolean(ARGS_SERVICE_URL, clearFlows ?: true)
        }

        /**
         * The actor is not part of the saved Bundle, so it comes from the restore parameter
         * instead.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            clearFlows = bundle.getBoolean(ARGS_SERVICE_URL)
        }

        /**
         * Authorization is checked again because the entrance screen may have been closed without
         * logging in.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (userUnit.userController.authorized) {
                actor?.asSingleActivity()?.let { start(it, clearFlows ?: true) }
            } else {
                // Login was not completed: fall back to the main screen if nothing else is left to return to
                actor?.asActivity()?.let { activity ->
                    val parentFragmentManager = activity.supportFragmentManager
                    // With 0 or 1 back stack entries the main module is started; with 2 or more
                    // nothing is done and the user stays where they were.
                    if (parentFragmentManager.backStackEntryCount <= 1) {
                        MainModule.start(activity.actor)
                    }
                }
            }
        }

        companion object {
            private const val ARGS_SERVICE_URL = "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.clearFlows"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsTarget> = KParcelable.creator { SettingsTarget(it.readInt()) }

        /**
         * If createFlow returns null, no flow is started.
         */
        fun start(activity: SingleActivity, clearFlows: Boolean) {
            activity.flowController.createFlow(SettingsFlow::class.java, clearFlows)?.start()
        }
    }

    /**
     * Only the id is written, matching the single readInt in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(navigationItemId)
    }
}
