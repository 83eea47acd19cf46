/*
 * Runs after an auth activity returns and, unless the session-expired flag is set, opens a saved
 * mini-app route from the host activity. The route, caller mode, clear flag and analytics origin
 * are held in mutable fields, so they can be written to a Bundle and read back. Dependencies are
 * looked up from the shared container that getKoin returns.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package kz.garroro.mobile.qr2.configs.navigation.callback

import android.content.Intent
import android.os.Bundle
import actor.ActivityActor
import actor.Actor
import analytics9.TargetAnalyticData
import app.callback4.ActivityResultCallback
import app.lanlerex.KoinOwner as DependencyComponent
import container.DependencyContainer
import miniapps.InitMiniApps
import org.koin.core.qualifier.named
import host.HostActivity
import miniapp.core.MiniAppRoute as MiniApp
import app.model4.EnablableItem
import screen.ScreenNames

class AuthResultCallback(
    private var actor: Actor? = null,
    private var clearFlows: Boolean = false,
    private var startedFrom: TargetAnalyticData? = null,
    private var target: MiniApp? = null,
    private var callerMode: EnablableItem? = null,
) : ActivityResultCallback(), DependencyComponent {

    /**
     * Every dependency lookup goes to the single InitMiniApps.koin container, not one owned by
     * this callback.
     */
    override fun getKoin(): DependencyContainer = InitMiniApps.koin

    override fun onComplete(resultCode: Int, result: Intent?) {
        // The flag is read from the root scope under this exact qualifier. resultCode and result
        // are never read, so the same path runs for every result.
        val isSessionExpired: Boolean = getKoin().scopeRegistry.rootScope.get(
            Boolean::class,
            named("kz.garroro.mobile.qr2.di.qrModule#qualifier_is_session_expired"),
            null,
        )
        // When the session has expired nothing is opened and the callback just returns.
        if (!isSessionExpired) {
            // A missing actor, host or target ends the call silently. The cast on the next line
            // throws if the actor is not an ActivityActor.
            val currentActor: Actor = this.actor ?: return
            val hostFragment: HostActivity = (currentActor as ActivityActor).findHostActivity() ?: return
            val currentTarget: MiniApp = this.target ?: return
            // Without a saved origin, the analytics origin is built from the host screen
            // (the target's name as navigationItemId, as QrBillTarget's and QrScanTarget's auth
            // callbacks build it from target.getName())
            val origin: TargetAnalyticData =
                startedFrom ?: TargetAnalyticData(
                    ScreenNames.screenNameOf(hostFragment),
                    navigationItemId = currentTarget.getName(),
                )

            // The clear flag goes in as forResult, as MiniAppRoute.openRoute passes the Alipay
            // targets' clearFlows.
            currentTarget.open(
                caller = hostFragment,
                forResult = clearFlows,
                item = callerMode,
                analyticData = origin,
            )
        }
    }

    /**
     * The keys read here must match the ones written in onSaveInstanceState, or the restored
     * values come back as defaults (false or null).
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        clearFlows = bundle.getBoolean(ARG_CLEAR_TASK)
        target = bundle.getParcelable<MiniApp>(ARG_TARGET)
        callerMode = bundle.getParcelable<EnablableItem>(ARG_CALLER_MODE)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(ARG_CLEAR_TASK, clearFlows)
        state.putParcelable(ARG_STARTED_FROM, startedFrom)
        state.putParcelable(ARG_TARGET, target)
        state.putParcelable(ARG_CALLER_MODE, callerMode)
    }

    companion object {

        /**
         * Each key is prefixed with the class path so it does not collide with other entries in
         * the same Bundle.
         */
        private const val ARG_CLEAR_TASK: String =
            "kz.garroro.mobile.qr2.navigation.callback.AuthResultCallback#clearTask"
        private const val ARG_STARTED_FROM: String =
            "kz.garroro.mobile.qr2.navigation.callback.AuthResultCallback#startedFrom"
        private const val ARG_TARGET: String =
            "kz.garroro.mobile.qr2.navigation.callback.AuthResultCallback#target"
        private const val ARG_CALLER_MODE: String =
            "kz.garroro.mobile.qr2.navigation.callback.AuthResultCallback#callerMode"
    }
}
