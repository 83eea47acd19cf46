/*
 * Drives the external-card screens on top of BaseFlow, with each public action run inside
 * flowManager.execute. The actions add the card fragment, add a scan fragment built with empty
 * Params, or pop everything on finish. init stores moduleName, which stays null until init is
 * called.
 */
package kz.garroro.mobile.external_card.config.flow

import analytics9.Params
import analytics9.TargetAnalyticData
import app.externalcard.ui.ExternalCardFragment
import scanview.CardScanFragment
import navigation.addFragment
import app.analytics13.TransferScreens
import app.flow.base.BaseFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import logging.Logger as DefaultFlowLogger
import analytics4.ResultCallback

class ExternalCardFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

    override var moduleName: String? = null
        private set

    /**
     * Built at construction, while moduleName is still null, so a later init does not change it.
     */
    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName, moduleName)

    /**
     * A new logger is created on each read.
     */
    override val logger: ResultCallback
        get() = DefaultFlowLogger()

    fun init(moduleName: String) {
        this.moduleName = moduleName
    }

    fun start(analyticData: TargetAnalyticData) {
        flowManager.execute {
            addFragment(ExternalCardFragment())
        }
    }

    fun finish() {
        // Pops with immediate left at false.
        popAll()
    }

    fun showCardScanDialog() {
        flowManager.execute {
            addFragment(TransferScreens.newFragmentWithAnalytics(Params()))
        }
    }

    private fun popAll(immediate: Boolean = false) {
        flowManager.execute {
            popAll(immediate)
        }
    }
}
