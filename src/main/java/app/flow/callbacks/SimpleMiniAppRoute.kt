/*
 * Starts a LorsaRia screen as a mini-app route. With no active session, navigate sends the route
 * and the original enablableItem to the sign-in launcher in a PaymentAuthResultCallback. With a
 * session, it opens PaymentMainFlow under OuterMode and, through the flow manager, adds one of two
 * LorsaRia fragments picked by requiresConfirm. Only the two names reach the parcel, through
 * NamedRoute.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import app.lorsaria.LorsaRiaFragment
import app.lorsaria.LorsaRiaFragment2
import app.model4.EnablableItem
import app.model4.OuterMode
import app.navigation3.MiniAppRouter
import app.oauth.error.TypedParcelCreator
import app.payments2.ScopeFragments
import app.sheet.EventDeleter
import app.user.session.UserSession
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults
import payments.PaymentsSdk

/**
 * Same steps as ConfirmMiniAppRoute but opens a LorsaRia screen.
 */
class SimpleMiniAppRoute(
    private val miniAppName: String,
    targetName: String,
    val requiresConfirm: Boolean
) : NamedRoute(miniAppName, targetName) {

    override fun getMiniAppName(): String = miniAppName

    /**
     * Null becomes the default tab options. navigate builds its own OuterMode from the raw item
     * and does not use this result.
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
        // If no caller can be resolved, neither sign-in nor navigation happens.
        val resolvedCaller = EventDeleter.resolveCaller(caller)
        if (resolvedCaller != null) {
            if (!(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                val component = PaymentsSdk.getComponent()
                // The third argument is null, so z is not passed on to sign-in.
                val callback = PaymentAuthResultCallback(resolvedCaller.actor, this, null, enablableItem, analyticData)
                (component.entranceLauncher as MiniAppRouter).dispatchAction(resolvedCaller, callback, analyticData)
            } else {
                // The third argument is fixed at false, whatever z was.
                resolvedCaller.navigateToFlow(
                    PaymentMainFlow::class.java,
                    OuterMode(enablableItem),
                    false,
                    miniAppName
                ) {
                    flowManager.execute {
                        // The flow's screens are closed before the fragment is added.
                        setBackStackPopped(false)
                        // requiresConfirm chooses LorsaRiaFragment2; otherwise
                        // LorsaRiaFragment is used. It is not written by
                        // NamedRoute.writeToParcel, so its value is not carried in the parcel.
                        if (requiresConfirm) {
                            // A new fragment instance is built on every navigation.
                            ScopeFragments.addFragmentWithTag(this, LorsaRiaFragment2())
                        } else {
                            ScopeFragments.addFragmentWithTag(this, LorsaRiaFragment())
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<SimpleMiniAppRoute> =
            TypedParcelCreator(27) as Parcelable.Creator<SimpleMiniAppRoute>
    }
}
