/*
 * Navigation target that always opens TransferFlow for the transfers mini app. It carries a tab,
 * analytics options and experiment params as parcelable fields. navigate always asks for the
 * opened flow to be tracked and ignores the caller's trackToOpenedFlow argument. It falls back to
 * the default tab options when none are given.
 */
package app.parcels

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import app.flow.host.FlowActivities
import app.flow.callbacks.MiniAppBase
import app.facecheck3.LambdaDispatcher
import miniapp.core.RouteDefaults
import app.model16.TransferAnalyticsData
import app.model4.Experiment
import app.model4.EnablableItem as IFlow
import app.transfer8.ConnectionInfo
import kotlinx.parcelize.Parcelize
import kz.garroro.mobile.transfers.flow.TransferFlow

@Parcelize
class TabTransferTarget(
    private val name: String,
    private val miniAppName: String,
    val tab: ConnectionInfo,
    val options: TransferAnalyticsData?,
    val params: Experiment?,
) : MiniAppBase(miniAppName, name) {

    override fun navigate(
        caller: Activity,
        trackToOpenedFlow: Boolean,
        navigationOptions: IFlow?,
        analyticData: TargetAnalyticData,
        data: Bundle?,
    ) {
        // When the caller cannot be treated as a flow activity, the safe call skips navigation
        // silently. This target itself goes into the dispatcher so the flow can read its fields.
        FlowActivities.asFlowActivity(caller)?.navigateToFlow(
            TransferFlow::class.java,
            navigationOptions ?: RouteDefaults.defaultTabOptions,
            true,
            miniAppName,
            LambdaDispatcher(27, this, analyticData) as TransferFlow.() -> Unit
        )
    }

    override fun prepareCallback(navigationOptions: IFlow?) = navigationOptions ?: RouteDefaults.defaultTabOptions

    override fun getMiniAppName() = miniAppName
}
