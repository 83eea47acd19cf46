/*
 * Routes to a barcode screen named by a URL. navigate shows it at once when the user session is
 * active, and otherwise hands the route to the sign-in launcher in a PaymentAuthResultCallback.
 * startFlow posts the same task without any session check. In both cases the work runs as a task
 * posted to the resolved caller's actor, with tab options from prepareCallback.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.flow.async.BaseActivity
import app.dispatch3.ActorContextElement
import app.model4.EnablableItem
import app.navigation3.MiniAppRouter
import app.oauth.error.TypedParcelCreator
import app.sheet.EventDeleter
import app.alipay.ClickHandler as RouteActorTask
import app.user.session.UserSession
import kz.garroro.mobile.payments.common.nav.PaymentAuthResultCallback
import miniapp.core.RouteDefaults
import payments.PaymentsSdk

class BarcodeRoute(
    val barcodeUrl: String,
    private val miniAppName: String,
    val targetName: String
) : MiniAppBase(miniAppName, targetName) {

    override fun prepareCallback(enablableItem: EnablableItem?): EnablableItem {
        // A null item becomes the default tab options; a non-null one is returned as is.
        return enablableItem ?: RouteDefaults.defaultTabOptions
    }

    override fun startFlow(
        caller: BaseActivity,
        z: Boolean,
        enablableItem: EnablableItem?,
        startedFrom: TargetAnalyticData
    ) {
        val resolvedCaller = EventDeleter.resolveCaller(caller)
        if (resolvedCaller != null) {
            // startFlow posts task kind 7 at once; when the caller can't be resolved, nothing
            // happens.
            val task = RouteActorTask(resolvedCaller, this, startedFrom, prepareCallback(enablableItem), 7)
            (resolvedCaller.actor as ActorContextElement).postTask(task)
        }
    }

    override fun navigate(
        caller: Activity,
        z: Boolean,
        enablableItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        val resolvedCaller = EventDeleter.resolveCaller(caller) ?: return
        if ((PaymentsSdk.getComponent().userController as UserSession).hasActiveSession()) {
            val task = RouteActorTask(resolvedCaller, this, analyticData, prepareCallback(enablableItem), 7)
            (resolvedCaller.actor as ActorContextElement).postTask(task)
        } else {
            val component = PaymentsSdk.getComponent()
            // The sign-in path gets the raw enablableItem, not the prepareCallback result, and
            // null as the third argument.
            val callback = PaymentAuthResultCallback(resolvedCaller.actor, this, null, enablableItem, analyticData)
            (component.entranceLauncher as MiniAppRouter).dispatchAction(resolvedCaller, callback, analyticData)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A reader of this parcel must take the three strings in this same order.
        dest.writeString(barcodeUrl)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BarcodeRoute> = TypedParcelCreator(22) as Parcelable.Creator<BarcodeRoute>
    }
}
