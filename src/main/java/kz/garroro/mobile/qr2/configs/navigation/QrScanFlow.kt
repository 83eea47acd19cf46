/*
 * Starts the QR-scanning flow by storing the caller's analytics data and then adding a
 * QrScanFragment through the flow manager's transaction.
 */
package kz.garroro.mobile.qr2.configs.navigation

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import logging.Logger as DefaultFlowLogger
import app.flow.base.BaseFlow
import app.payments2.ScopeFragments
import app.qr.flow.QrScanFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager

class QrScanFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity) {

    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()
    /**
     * A new logger instance is created for each flow.
     */
    override val logger: BaseAnalyticsLogger = DefaultFlowLogger()

    /**
     * Back-stack changes are always reported as handled.
     */
    override fun onBackStackChanged(): Boolean = true

    fun start(analyticData: TargetAnalyticData) {
        // The analytics data is replaced before the transaction runs, so it is already set when
        // the scan fragment is added.
        targetAnalyticData = analyticData
        flowManager.executeTransaction {
            ScopeFragments.addFragmentWithTag(navigator = this, fragment = QrScanFragment())
        }
    }
}
