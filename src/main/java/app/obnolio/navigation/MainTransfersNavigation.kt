/*
 * Mini-app route that opens DsMainTransfersFlow through the flow host found for the calling
 * Activity. It passes the options given to navigate, or defaults when they are null, along with a
 * callback bound to this route and the analytics data. It is Parcelable, writing its five fields
 * in a fixed order for CREATOR.
 */
package app.obnolio.navigation

import alipay.ui.SwitchLambda
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import analytics9.TargetAnalyticData
import app.flow.callbacks.ParcelCreator
import app.model4.Experiment
import app.transfers.requests.EmptyParcelValue
import app.sheet.EventDeleter
import app.model4.EnablableItem as CashAcceptorEvents
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import miniapp.core.MiniAppRoute
import miniapp.core.RouteDefaults

class MainTransfersNavigation(
    private val name: String,
    private val miniAppName: String,
    val deepLink: String?,
    val iconRef: EmptyParcelValue?,
    val onSelected: Experiment?,
) : MiniAppRoute(miniAppName, null) {
    /**
     * Returns the display name, which is separate from miniAppName passed to the superclass.
     */
    override fun getName() = name

    /**
     * A null callback is replaced by RouteDefaults.defaultTabOptions, so the result is never null.
     */
    override fun prepareCallback(callback: CashAcceptorEvents?): CashAcceptorEvents {
        return callback ?: RouteDefaults.defaultTabOptions
    }

    override fun navigate(
        caller: Activity,
        clearStack: Boolean,
        callbacks: CashAcceptorEvents?,
        analyticData: TargetAnalyticData,
        extras: Bundle?,
    ) {
        // If the caller has no flow host, navigation silently does nothing.
        val activity = EventDeleter.getFlowHost(caller) ?: return

        activity.navigateToFlow(
            DsMainTransfersFlow::class.java,
            callbacks ?: RouteDefaults.defaultTabOptions,
            clearStack,
            miniAppName,
            SwitchLambda(20, this, analyticData)::invoke
        )
    }

    /**
     * The reading side must take these values back in this order, miniAppName before name;
     * deepLink may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        dest.writeString(name)
        dest.writeString(deepLink)
        dest.writeParcelable(iconRef, flags)
        dest.writeParcelable(onSelected, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(28)
    }
}
