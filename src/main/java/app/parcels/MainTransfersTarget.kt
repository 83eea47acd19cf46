/*
 * Navigation target that opens the transfers mini app in one of two flows, chosen each time
 * navigate runs. It reads the mini app's feature list from the app settings. When the feature
 * named transfersRedesignMain is enabled, it opens DsMainTransfersFlow; otherwise it opens
 * TransferFlow. Both branches use the caller's flow host and fall back to the default tab options.
 * They pass the tracking flag and mini app name through unchanged.
 */
package app.parcels

import analytics9.TargetAnalyticData
import app.flow.callbacks.MiniAppBase
import android.app.Activity
import android.os.Bundle
import app.di4.ComponentHolder
import app.flowdata.AnalyticDataLambda
import miniapp.core.RouteDefaults
import app.model4.EnablableItem as IFlow
import app.sheet.EventDeleter
import app.appsettings.updater.AppConfigManager
import featureflags.isFeatureEnabled
import kotlinx.parcelize.Parcelize
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import kz.garroro.mobile.transfers.flow.TransferFlow

@Parcelize
class MainTransfersTarget(private val miniAppName: String, val targetName: String) :
    MiniAppBase(miniAppName, targetName) {

    override fun navigate(
        caller: Activity,
        trackToOpenedFlow: Boolean,
        navigationOptions: IFlow?,
        analyticData: TargetAnalyticData,
        data: Bundle?,
    ) {
        // A mini app with no features matches none, and the old flow opens.
        val features = (ComponentHolder.component.appSettings as AppConfigManager).getFeatures(miniAppName)
        val redesignFeature = features?.firstOrNull { it.name == "transfersRedesignMain" }
        // Only the first entry with this exact name is checked, so a duplicate entry further down
        // the list has no effect.
        if (isFeatureEnabled(redesignFeature)) {
            // The safe call means a caller with no flow host opens nothing in either branch.
            EventDeleter.getFlowHost(caller)?.navigateToFlow(
                DsMainTransfersFlow::class.java,
                navigationOptions ?: RouteDefaults.defaultTabOptions,
                trackToOpenedFlow,
                miniAppName,
                AnalyticDataLambda(analyticData, 3)
            )
        } else {
            EventDeleter.getFlowHost(caller)?.navigateToFlow(
                TransferFlow::class.java,
                navigationOptions ?: RouteDefaults.defaultTabOptions,
                trackToOpenedFlow,
                miniAppName,
                AnalyticDataLambda(analyticData, 4)
            )
        }
    }

    /**
     * Uses the same fallback as navigate, so a null option yields the default tab options.
     */
    override fun prepareCallback(navigationOptions: IFlow?) = navigationOptions ?: RouteDefaults.defaultTabOptions

    override fun getMiniAppName() = miniAppName
}
