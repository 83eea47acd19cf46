/*
 * Runs the main transfers screen as a flow that requires a signed-in user. configure sets the tab
 * and experiment before start. start stores the analytics data and adds a MainTransfersFragment
 * that carries the tab. Both values survive recreation through onSaveState and onRestoreState. The
 * logger is rebuilt on each read from the component holder's analytics and AWS services plus the
 * current analytics data. logViewedExperiment reports the experiment branch through it. History
 * search opens as a separate flow, started with this flow's analytics data tagged by source.
 */
package kz.garroro.obnolio.config.navigations

import analytics4.ResultCallback
import analytics9.TargetAnalyticData
import android.os.Bundle
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import kz.garroro.mobile.core.AuthOption
import kk.callerModeOf
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.model4.Experiment
import app.model4.OuterMode
import app.di4.ComponentHolder
import app.image3.BundleUtils
import navigation.addFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.obnolio.config.navigations.history_search.TransfersHistorySearchRedesignFlow
import app.transfers.aws.AwsTransferRequest
import subscription.ui.MainTransfersFragment
import transfers.analytics.TransfersViewedExperiment

class DsMainTransfersFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {
    override val flowActivity: BaseActivity = activity as BaseActivity
    private var tab: String? = null
    private var experiment: Experiment? = null
    /**
     * experiment is still null when this initialiser runs, so params starts as an empty map; start
     * later replaces the whole value with the caller's data.
     */
    override var targetAnalyticData = TargetAnalyticData(moduleName, moduleName, params = experiment?.analytics ?: mapOf())

    private fun mainTransferStart() {
        flowManager.executeTransaction {
            val fragment = MainTransfersFragment()
            fragment.arguments = BundleUtils.bundleOf("kz.garroro.mobile.MainTransfersFragment#Tab" to tab)
            addFragment(fragment)
        }
    }

    /**
     * Returns this through apply, so a caller can chain configure(...).start(...) on the same
     * flow.
     */
    fun configure(tab: String?, experiment: Experiment?) = apply {
        this.tab = tab
        this.experiment = experiment
    }

    override val logger: ResultCallback
        get() {
            val component = ComponentHolder.getComponent()
            val component1 = ComponentHolder.getComponent()
            val targetAnalyticData = targetAnalyticData
            return AwsTransferRequest(
                component1.analyticsWrapper as AnalyticsTracker,
                component.awsManager as AwsAnalytics,
                targetAnalyticData
            )
        }
    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    fun logViewedExperiment() {
        // Nothing is logged when there is no experiment or it has no branch.
        experiment?.branch?.let {
            logger.onResult(TransfersViewedExperiment(it))
        }
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Only non-null saved values overwrite the fields, so a restore never clears a tab or
        // experiment that is already set.
        state.getString(PARAM_TAB)?.let { tab = it }
        state.getParcelable<Experiment?>(PARAM_EXPERIMENT)?.let { experiment = it }
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString(PARAM_TAB, tab)
        state.putParcelable(PARAM_EXPERIMENT, experiment)
    }

    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
        mainTransferStart()
    }

    fun navigateToHistorySearchFragmentRedesign() {
        // Passes showNavBar as false and no mini-app name; the lambda runs on the new
        // history-search flow, so start there is that flow's own start.
        flowActivity.navigateToFlow(
            TransfersHistorySearchRedesignFlow::class.java,
            OuterMode(callerModeOf(this)),
            false,
            null
        ) {
            // copy keeps every field of this flow's analytics data and changes only innerSource.
            start(this@DsMainTransfersFlow.targetAnalyticData.copy(innerSource = "transfers_history"))
        }
    }

    companion object {
        private const val PARAM_TAB = "kz.garroro.obnolio.MainTransfersFlow#Tab"
        private const val PARAM_EXPERIMENT = "kz.garroro.obnolio.MainTransfersFlow#experiment"

        private const val MAIN_TRANSFER_TAG = "kz.garroro.obnolio.MainTransfersFlow#backStack"
    }
}
