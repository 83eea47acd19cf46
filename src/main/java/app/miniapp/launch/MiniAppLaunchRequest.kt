/*
 * Parcelable route that launches the mini app by queuing a MiniAppLaunchAction on the calling
 * activity's TaskActor.
 */
package app.miniapp.launch

import actors.TaskActor
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import host.uncloakActivity
import kotlinx.parcelize.Parcelize
import miniapp.core.MiniAppRoute
import app.model4.EnablableItem
import app.transfer4.TransferAnalyticsData

@Parcelize
internal class MiniAppLaunchRequest(
    private val name: String,
    private val miniAppName: String,
    val launchUrl: String,
    val analyticData: TargetAnalyticData?,
    val transferAnalyticsData: TransferAnalyticsData?
) : MiniAppRoute(
    miniAppName,
    null
) {
    /**
     * Returns name, not the miniAppName given to the base route.
     */
    override fun getName() = name
    /**
     * No callback is prepared; the input is ignored.
     */
    override fun prepareCallback(
        callback: EnablableItem?
    ): EnablableItem? = null

    override fun navigate(
        caller: Activity,
        animate: Boolean,
        callback: EnablableItem?,
        analyticData: TargetAnalyticData,
        args: Bundle?
    ) {
        // With no activity or actor, navigation does nothing; callback and args are never used.
        val actor = caller.uncloakActivity()?.actor
        if (actor != null) {
            (actor as TaskActor).execute(
                MiniAppLaunchAction(caller, this, analyticData, animate, 0)
            )
        }
    }
}
