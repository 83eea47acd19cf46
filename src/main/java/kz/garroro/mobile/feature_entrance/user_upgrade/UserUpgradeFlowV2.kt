/*
 * Entrance flow variant whose setup step stores the given configuration and sets its web path from
 * the remote config value under "Elevate Web Path". Starting it hands the flow manager a
 * FlowStartCallback built from this flow and a fixed value.
 */
package kz.garroro.mobile.feature_entrance.user_upgrade

import android.content.Context
import app.dispatch3.ActorProvider
import analytics.AnalyticData
import apphost.AppHolder
import app.model4.FlowConfiguration
import flowstart.FlowStartCallback
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.feature_entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.core.RemoteConfig

class UserUpgradeFlowV2(
    tag: String,
    flowManager: FlowManager,
    activity: FlowActivity,
    actorProvider: ActorProvider,
    context: Context
) : EntranceFlow(tag, flowManager, activity, actorProvider, context) {

    override val flowActivity: FlowActivity = activity

    fun initConfiguration(configuration: FlowConfiguration?) {
        this.setConfiguration(configuration)
        setSpaUrl(RemoteConfig.getString("Elevate Web Path"))
    }

    override fun start(analyticData: AnalyticData) {
        // The analyticData argument is not used. The callback gets this flow instance and the
        // constant 22.
        flowManager.execute(FlowStartCallback(this@UserUpgradeFlowV2, 22))
    }
}
