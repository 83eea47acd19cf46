/*
 * Routes entry into the OPay mini app, showing sign-in first when the user has no active session.
 * With a session, it opens the OPay flow on top of the caller's last flow target. Without one, it
 * opens the entrance dialog and passes an auth result callback that holds the navigate arguments.
 * Only authTarget is written to the Parcel.
 */
package app.marker

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.alipay.DispatchLambda
import app.flow.async.BaseActivity
import app.flow.ext.asFlowActivity
import app.call.status.getLastFlowTarget
import app.chat.model2.DeepLink2
import app.event.EntranceAnalyticsData
import app.keys2.ParcelHelpers
import app.model4.EnablableItem
import app.model4.OuterMode
import app.parcel4.ParcelFactory
import app.user.session.UserSession
import app.util2.StoreFactory
import entrance2.EntranceDialogs
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.opay.impl.config.target.OPayTarget

/**
 * authTarget may be null; it is the only state this route parcels.
 */
class OPayAuthFlow(val authTarget: DeepLink2?) : OPayMiniAppBase() {

    override fun navigate(
        caller: Activity,
        parentFlow: Boolean,
        route: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // Does nothing when the caller is not a flow activity, so neither navigation nor sign-in
        // happens.
        val flowActivity = caller.asFlowActivity() ?: return
        // Uses a fresh OuterMode when the current flow is missing or has no last target.
        val parentTarget = flowActivity.flow?.getLastFlowTarget() ?: OuterMode()
        // The session is checked on each navigate call, so the same route can lead to the flow or
        // to sign-in.
        if (ParcelHelpers.getKoin().get<UserSession>().hasActiveSession()) {
            // Always hides the nav bar, whatever parentFlow is.
            flowActivity.navigateToFlow(
                flowClass = OPayFlow::class.java,
                target = parentTarget,
                showNavBar = false,
                miniAppName = "opayMiniapp",
                flowFunction = DispatchLambda(8, bundle, this, analyticData)
            )
        } else {
            // Resolved eagerly; the instance itself is not used here.
            ParcelHelpers.getKoin().get<StoreFactory>()
            authTarget?.toString()
            // The callback carries the caller's actor, parentFlow, the analytics, the route, this
            // flow and the bundle, so navigation can go on once sign-in returns a result.
            EntranceDialogs.showEntranceDialog(
                flowActivity as? FragmentActivity,
                OPayTarget.AuthResultCallback(
                    (caller as? BaseActivity)?.actor,
                    parentFlow,
                    analyticData,
                    route,
                    this,
                    bundle
                ),
                EntranceAnalyticsData(analyticData)
            )
        }
    }

    /**
     * Writes only authTarget, and the CREATOR must read it back the same way.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(authTarget, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OPayAuthFlow> = ParcelFactory(14) as Parcelable.Creator<OPayAuthFlow>
    }
}
