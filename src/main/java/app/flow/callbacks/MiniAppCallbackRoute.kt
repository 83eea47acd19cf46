/*
 * Opens PaymentMainFlow for a mini-app route, after sign-in when no session is active.
 * prepareCallback here adds no default, unlike the other routes in this package. When signed in,
 * navigate falls back to RouteDefaults.fallbackTabOptions rather than defaultTabOptions. The flow
 * runs a SwitchLambda bound to this route and the analytics data.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import alipay.ui.SwitchLambda
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.oauth.error.TypedParcelCreator
import app.sheet.EventDeleter
import app.user.session.UserSession
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults
import payments.PaymentsSdk

class MiniAppCallbackRoute(
    val title: String?,
    private val miniAppName: String,
    val targetName: String,
    val useCallback: Boolean
) : MiniAppBase(miniAppName, targetName) {

    override fun prepareCallback(enablableItem: EnablableItem?): EnablableItem? {
        // Null stays null here, so callers must accept a missing item.
        return enablableItem
    }

    override fun navigate(
        caller: Activity,
        z: Boolean,
        enablableItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val resolvedCaller = EventDeleter.resolveCaller(caller)
        if (resolvedCaller != null) {
            if (!(PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
                val component = PaymentsSdk.getComponent()
                val actor = resolvedCaller.actor
                // z is handed to the sign-in callback together with the raw enablableItem.
                val callback = PaymentAuthResultCallback(actor, this, z, enablableItem, analyticData)
                (component.entranceLauncher as MiniAppRouter).dispatchAction(resolvedCaller, callback, analyticData)
            } else {
                val defaultTabOptions = enablableItem ?: RouteDefaults.fallbackTabOptions
                resolvedCaller.navigateToFlow(
                    PaymentMainFlow::class.java,
                    defaultTabOptions,
                    z,
                    miniAppName,
                    SwitchLambda(11, this, analyticData)::invoke
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // title may be null; writeString accepts null, and reading it back gives null.
        dest.writeString(title)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        // useCallback is written last in the parcel, as an int, 1 or 0.
        dest.writeInt(if (useCallback) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MiniAppCallbackRoute> =
            TypedParcelCreator(25) as Parcelable.Creator<MiniAppCallbackRoute>
    }
}
