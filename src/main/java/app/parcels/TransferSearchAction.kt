/*
 * A parcelable route that, from a BaseActivity, opens either the transfer search flow or the
 * transfer flow, but only while the user session is active. Without an active session, it opens
 * the auth mini-app instead and passes a callback that carries the actor, the animation flag, the
 * options and this route. The search flag selects the flow. The route is parcelled as url,
 * mini-app name, target name and the flag.
 */
package app.parcels

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.user.session.ServiceLocator
import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import app.message2.ParcelCreator
import app.model4.EnablableItem as AppOptions
import app.model4.OuterMode
import app.navigation3.MiniAppRouter
import miniapp.core.RouteDefaults
import app.user.session.UserSession
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import kz.garroro.mobile.transfers.navigation.SearchTarget

class TransferSearchAction(
    val url: String?,
    private val miniAppName: String,
    val targetName: String,
    val search: Boolean
) : NamedRoute(miniAppName, targetName) {

    /**
     * Null options become RouteDefaults.defaultTabOptions, which is the same default that navigate
     * uses for the transfer flow.
     */
    override fun prepareCallback(callback: AppOptions?): AppOptions = callback ?: RouteDefaults.defaultTabOptions

    override fun navigate(
        caller: Activity,
        animated: Boolean,
        callback: AppOptions?,
        analyticData: TargetAnalyticData,
        fallback: Bundle?
    ) {
        val activity = caller as? BaseActivity
            ?: return
        if (!(ServiceLocator.get().userSession as UserSession).hasActiveSession()) {
            // "auth-complete" is passed as the single entry of the data list given to the auth
            // mini-app.
            MiniAppRouter.openMiniAppWithData(
                activity,
                SearchTarget.AuthResultCallback(activity.actor, animated, callback, this),
                analyticData,
                listOf("auth-complete")
            )
            return
        }
        val actor = activity.actor
        // The search branch always uses a fresh OuterMode without animation and ignores callback
        // and animated; the other branch uses both.
        if (search) {
            (actor as ActivityTaskScheduler).findTaskHost()?.launchFlow<TransferSearchFlow, OuterMode>(
                OuterMode(),
                false,
                miniAppName
            ) {
                // The flow starts with the route's analytics data.
                it.start(analyticData)
            }
        } else {
            (actor as ActivityTaskScheduler).findTaskHost()?.launchFlow<TransferFlow, AppOptions>(
                callback ?: RouteDefaults.defaultTabOptions,
                animated,
                miniAppName
            ) {
                it.start(analyticData)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(miniAppName)
            writeString(targetName)
            // writeString accepts null, so a null url is written as a null string ahead of the
            // other fields.
            if (search) writeInt(1) else writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSearchAction> = ParcelCreator<TransferSearchAction>(28)
    }
}
