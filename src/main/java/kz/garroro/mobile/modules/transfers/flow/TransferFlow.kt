/*
 * Entry flow for the transfers section, which requires an authenticated session, opens a tab
 * screen and keeps the chosen tab and analytics data across state saves. Callers run configure
 * before start. Start, state restore and session reopening each refresh the categories, history
 * and subscription repositories, while cancelling the session-closed dialog clears them. The error
 * and update handlers replace the whole screen stack with a single screen.
 */
package kz.garroro.mobile.modules.transfers.flow

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.main.TabFragment
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionAction
import kz.garroro.mobile.modules.transfers.main.controller.SubscriptionActionController
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.main.steps.TransfersBumpErrorFragment
import kz.garroro.mobile.modules.transfers.main.steps.TransfersUpdateAppFragment
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.modules.transfers.transfersUnit

class TransferFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity), SubscriptionActionController.Source {

    private var tabName: TransferTab = TransferTab.MAIN
    var analyticsData: TransferAnalyticsData? = null
        private set

    /**
     * Registers two listeners that pass each received subscription event on to the history and
     * subscription repositories.
     */
    override val subscriptionActionController: SubscriptionAction =
        SubscriptionActionController(baseActivity.actor).apply {
            subscribe { transfersUnit.historyRepository.onSubscriptionEvent(it) }
            subscribe { transfersUnit.subscriptionRepository.onSubscriptionEvent(it) }
        }

    override val module: Module
        get() = TransfersModule

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    override val navigationItemId: Int
        get() = R.id.navigation_item_transfers

    override val useLocalized = true

    /**
     * Returns the flow for chaining. analyticsData is always replaced, even by null, whereas a
     * null tabName keeps the current tab, which is MAIN by default.
     */
    fun configure(
        tabName: TransferTab? = TransferTab.MAIN,
        analyticsData: TransferAnalyticsData? = null
    ) = apply {
        this.analyticsData = analyticsData
        tabName?.let { this.tabName = it }
    }

    override fun start() {
        refreshTransferUnit()
        flowManager.execute { push(TabFragment.create(tabName)) }
    }

    /**
     * The tab is stored by its string value and read back through TransferTab.fromStringValue.
     */
    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(PARAM_ANALYTICS_DATA, analyticsData)
        state.putString(PARAM_TAB_NAME, tabName.value)
    }

    /**
     * Missing or unrecognised saved values leave the current fields unchanged; for example, a tab
     * string that fromStringValue maps to null keeps MAIN. The repositories are reloaded after the
     * restore.
     */
    override fun onRestoreState(state: Bundle) {
        state.getParcelable<TransferAnalyticsData>(PARAM_ANALYTICS_DATA)?.let {
            analyticsData = it
        }
        state.getString(PARAM_TAB_NAME)?.let { value ->
            TransferTab.fromStringValue(value)?.let { tab ->
                tabName = tab
            }
        }
        refreshTransferUnit()
    }

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        refreshTransferUnit()
        return true
    }

    override fun onSessionClosedDialogCancel(): Boolean {
        transfersUnit.categoriesRepository.clear()
        transfersUnit.historyRepository.clear()
        transfersUnit.subscriptionRepository.clear()
        return false
    }

    /**
     * The stack is emptied before the error screen is pushed, which leaves that screen as the only
     * one.
     */
    fun onActionUnavailable(title: String? = null) {
        flowManager.execute {
            popAll()
            push(TransfersBumpErrorFragment.create(title))
        }
    }

    fun onUpdateRequired(title: String? = null, description: String? = null) {
        flowManager.execute {
            popAll()
            push(TransfersUpdateAppFragment.create(title, description))
        }
    }

    /**
     * Marks later analytics as coming from the transfers home. When analyticsData is null, nothing
     * is created and it stays null.
     */
    fun onTransfersTabSelected() {
        analyticsData = analyticsData?.copy(
            innerSource = TransferInnerSource.TRANSFERS_HOME.alias
        )
    }

    private fun refreshTransferUnit() {
        transfersUnit.categoriesRepository.refresh()
        transfersUnit.historyRepository.refresh()
        transfersUnit.subscriptionRepository.refresh()
    }

    companion object {
        /**
         * The Bundle keys are prefixed with the package path, which keeps them apart from other
         * keys saved in the same state.
         */
        private const val PARAM_ANALYTICS_DATA = "kz.garroro.mobile.modules.transfers.flow#analyticsData"
        private const val PARAM_TAB_NAME = "kz.garroro.mobile.modules.transfers.flow#tabName"
    }
}
