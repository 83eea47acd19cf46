/*
 * Opens the transfers history search screen as a flow. start stores the given analytics data and
 * then adds the search fragment inside one flowManager transaction. The logger is built lazily
 * from the analytics component and from the targetAnalyticData held at its first use. A later
 * reassignment therefore does not change the data an already created logger was given.
 */
package kz.garroro.obnolio.config.navigations.history_search

import app.analytics2.AnalyticsTracker
import app.di4.ComponentHolder.getComponent as analyticsComponent
import app.analytics13.AwsAnalytics as MapperManager
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.transfers.aws.AwsTransferRequest as FlowAnalyticsLogger
import navigation.addFragmentWithTag
import app.transfers.history2.TransfersHistorySearchFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import analytics4.ResultCallback as BaseLog
import analytics9.TargetAnalyticData

class TransfersHistorySearchRedesignFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    override val flowActivity: BaseActivity = activity as BaseActivity

    /**
     * Stays an empty TargetAnalyticData until start replaces it.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()

    override val logger: BaseLog by lazy {
        FlowAnalyticsLogger(
            analyticsComponent().analyticsWrapper as AnalyticsTracker,
            analyticsComponent().awsManager as MapperManager,
            targetAnalyticData
        )
    }

    /**
     * The data is set before the fragment is added, so a first use of logger after this call
     * builds it with this data.
     */
    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        flowManager.executeTransaction {
            addFragmentWithTag(TransfersHistorySearchFragment())
        }
    }

    companion object {

        /**
         * Adds the search screen on [flow] in one flow transaction, as [start] does, without touching its analytics
         * data (transfers.ui.ActionRunner kind 9 calls it so).
         */
        @JvmStatic
        fun startScreen(flow: TransfersHistorySearchRedesignFlow) {
            flow.flowManager.executeTransaction {
                addFragmentWithTag(TransfersHistorySearchFragment())
            }
        }
    }
}
