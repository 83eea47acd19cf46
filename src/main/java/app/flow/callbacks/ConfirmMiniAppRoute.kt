/*
 * Starts a SytaRel screen as a mini-app route. With no active session, navigate passes the route
 * and the original enablableItem to the sign-in launcher through a PaymentAuthResultCallback. With
 * a session, it opens PaymentMainFlow wrapped in OuterMode and, inside the flow manager, adds one
 * of two fragments chosen by requiresConfirm. Parcelling comes from NamedRoute, so only the
 * mini-app and target names are written.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import app.model4.EnablableItem
import app.model4.OuterMode
import app.navigation3.MiniAppRouter
import app.oauth.error.TypedParcelCreator
import app.payments2.ScopeFragments
import app.sheet.EventDeleter
import app.user.session.UserSession
import sytarel.SytaRelFragment
import sytarel.SytaRelFragment2
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults
import payments.PaymentsSdk

/**
 * Opens a SytaRel screen inside the main payment flow, after sign-in if needed.
 */
class ConfirmMiniAppRoute(
    private val miniAppName: String,
    targetName: String,
    val requiresConfirm: Boolean
) : NamedRoute(miniAppName, targetName) {

    override fun getMiniAppName(): String = miniAppName

    /**
     * Null becomes the default tab options. navigate does not call this; it wraps the raw
     * enablableItem in OuterMode itself.
     */
    override fun prepareCallback(enablableItem: EnablableItem?): EnablableItem {
        return enablableItem ?: RouteDefaults.defaultTabOptions
    }

    override fun navigate(
        caller: Activity,
        z: Boolean,
        enablableItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // If the caller can't be resolved, the call ends with no navigation and no sign-in.
        val resolvedCaller = EventDeleter.resolveCaller(caller)
        if (resolvedCaller != null) {
            if (!(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                val component = PaymentsSdk.getComponent()
                // The third argument is null here, where MiniAppCallbackRoute passes z, so z is
                // not handed to the sign-in callback.
                val callback = PaymentAuthResultCallback(resolvedCaller.actor, this, null, enablableItem, analyticData)
                (component.entranceLauncher as MiniAppRouter).dispatchAction(resolvedCaller, callback, analyticData)
            } else {
                // The third argument is always false here, whatever z is passed in.
                resolvedCaller.navigateToFlow(
                    PaymentMainFlow::class.java,
                    OuterMode(enablableItem),
                    false,
                    miniAppName
                ) {
                    flowManager.execute {
                        // The flow's screens are closed before the fragment is added.
                        setBackStackPopped(false)
                        // requiresConfirm chooses SytaRelFragment2; otherwise
                        // SytaRelFragment is used. requiresConfirm is not parcelled by
                        // NamedRoute, so it is not kept across a parcel round trip.
                        if (requiresConfirm) {
                            ScopeFragments.addFragmentWithTag(this, SytaRelFragment2())
                        } else {
                            ScopeFragments.addFragmentWithTag(this, SytaRelFragment())
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ConfirmMiniAppRoute> =
            TypedParcelCreator(26) as Parcelable.Creator<ConfirmMiniAppRoute>
    }
}
