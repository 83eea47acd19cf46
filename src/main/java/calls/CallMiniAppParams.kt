/*
 * A parcelable mini-app route that opens the calls flow for a deep link. navigate needs both a
 * deep link and a caller that converts to a flow activity; if either is missing, it does nothing.
 * writeToParcel stores the link, the mini-app name and the name in that order, and CREATOR must
 * read them back in the same order.
 */
package calls

import app.opay.CallsFlowConfigurator
import app.model4.OuterMode
import app.model4.EnablableItem
import extensions.asFlowActivity
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import kz.garroro.mobile.calls.config.flow.CallsFlow
import deeplink.DeepLink
import miniapp.core.MiniAppRoute
import calls.ParcelCreator
import app.featurecall.FeatureCallHolder

internal class CallMiniAppParams(
    private val targetUrl: DeepLink?,
    private val miniAppName: String,
    private val name: String,
) : MiniAppRoute(miniAppName, targetUrl) {
    override fun getName() = name

    override fun prepareCallback(parentMode: EnablableItem?) = OuterMode(parentMode)

    override fun getMiniAppName() = miniAppName

    override fun navigate(
        caller: Activity,
        isDock: Boolean,
        parentMode: EnablableItem?,
        analyticData: TargetAnalyticData,
        extras: Bundle?,
    ) {
        // Both guards return without logging or navigating.
        val targetUrl = targetUrl ?: return
        val flowActivity = caller.asFlowActivity() ?: return

        FeatureCallHolder.errorLogger.debug("startCall from targetUrl: $targetUrl")

        // Starts the flow with the nav bar hidden. The target wraps parentMode in the same way
        // prepareCallback does.
        flowActivity.navigateToFlow(
            flowClass = CallsFlow::class.java,
            target = OuterMode(parentMode),
            showNavBar = false,
            miniAppName = miniAppName,
            flowFunction = CallsFlowConfigurator(targetUrl, 1)::invoke,
        )
    }

    /**
     * This write order is the parcel format.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(targetUrl, flags)
        dest.writeString(miniAppName)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallMiniAppParams> = ParcelCreator(18)
    }
}
