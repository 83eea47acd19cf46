/*
 * Opens the transfer history search screen and keeps its search text across saved state, so
 * reopening the flow can restore the query. Callers are expected to call init before start,
 * because start reads searchText when the fragment is built. start also replaces
 * targetAnalyticData, which the lazily built logger captures on first use and which the bottom
 * sheet uses for its screen name. The subscription action controller is created with the flow and
 * hands each event to the history and subscription repositories. openBottomSheetDialog turns
 * refund validation widgets into a bottom sheet shown through the flow manager's transaction.
 */
package kz.garroro.mobile.transfers.flow

import analyticdata.AnalyticData
import analytics9.NamedWithParameters as LogEvent
import app.upload2.StartedUploadTask
import android.os.Bundle
import app.transfer.subscription.TransferSubscriptionApi as AppConfig
import app.blocks3.AnalyticsEvent
import app.blocks3.BackDropData
import bottomsheet.BottomSheetFactory
import app.di4.ComponentHolder
import app.flow.async.BaseActivity as ActorFlowActivity
import app.appsettings.updater.AppConfigManager
import app.analytics2.AnalyticsTracker
import app.analytics13.AwsAnalytics
import app.flow.base.BaseFlow
import navigation.addFragment as openFragment
import subscription.actions.SubscriptionActionProvider
import subscription.actions.SubscriptionActionController
import app.transfers.history.HistorySearchFragment2 as HistorySearchFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.transfers.R
import transfer.model.TransferRefundValidation
import app.model16.TransferAnalyticsData
import app.ui.dialog.ViewUtils
import app.model4.Feature
import app.state6.SavedStateBase

class TransferSearchFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity), SubscriptionActionProvider {

    /**
     * The cast runs during construction, so an activity that is not an ActorFlowActivity throws
     * ClassCastException when the flow is created.
     */
    override val flowActivity: ActorFlowActivity = activity as ActorFlowActivity

    /**
     * Computed once, on first read. It is true when any feature returned for the key held in the
     * string resource has the name IS_RECEIPT_REDESIGN, and feature changes after that first read
     * are not seen.
     */
    val isReceiptRedesign: Boolean by lazy {
            (ComponentHolder.getComponent().appSettings as AppConfigManager)
                .getFeatures(flowActivity.getString(R.string.converter_android_flow_auth_errorDialog_button_positive))
                .any { it.name == IS_RECEIPT_REDESIGN }
    }

    /**
     * This starts as an empty AnalyticData and is replaced by start.
     */
    override var targetAnalyticData: AnalyticData = AnalyticData()
    /**
     * Created on first use, holding whatever AnalyticData object targetAnalyticData refers to at
     * that moment. If start later assigns a new object, the logger does not pick it up.
     */
    override val logger by lazy {
        StartedUploadTask(
            ComponentHolder.getComponent().analyticsWrapper as AnalyticsTracker,
            ComponentHolder.getComponent().awsManager as AwsAnalytics,
            targetAnalyticData
        )
    }

    /**
     * Built while the flow is constructed, using the activity's actor. The two subscribers send
     * each emitted action to the history repository and to the subscription repository.
     */
    private val subscriptionActionController: SubscriptionActionController =
        AppConfig(flowActivity.actor).apply {
            subscribe { ComponentHolder.getComponent().historyRepository.onEvent(it) }
            subscribe { ComponentHolder.getComponent().subscriptionRepository.onSubscriptionEvent(it) }
        }

    override fun getSubscriptionActionController(): SubscriptionActionController = subscriptionActionController

    /**
     * Kept through onSaveState and onRestoreState under SEARCH_TEXT, and passed to the search
     * fragment by start.
     */
    private var searchText: String? = null
    var transferAnalyticsData: TransferAnalyticsData? = null

    override fun onSaveState(state: Bundle) {
        // A null searchText is stored as null under the key.
        state.putString(SEARCH_TEXT, searchText)
    }

    override fun onRestoreState(state: Bundle) {
        // getString returns null when the key is missing, so restoring a bundle without it clears
        // searchText.
        searchText = state.getString(SEARCH_TEXT)
    }

    fun start(analyticData: AnalyticData) {
        // Set before the fragment is scheduled, so the bottom sheet screen name reflects this
        // call. A logger that already exists keeps its earlier object.
        targetAnalyticData = analyticData
        // searchText is read inside the block, so the fragment gets the value current when the
        // flow manager runs it, not the value at the call.
        flowManager.execute {
            val fragment = HistorySearchFragment.newInstance(
                searchText = searchText
            )
            openFragment(fragment)
        }
    }

    fun getTransferAnalyticsData(): TransferAnalyticsData? {
        return transferAnalyticsData
    }

    /**
     * Passing null for searchText clears any text restored from saved state. Omitting
     * transferAnalyticsData resets it to null.
     */
    fun init(searchText: String?, transferAnalyticsData: TransferAnalyticsData? = null) {
        this.searchText = searchText
        this.transferAnalyticsData = transferAnalyticsData
    }

    fun logAnalyticsEvent(event: LogEvent) {
        // The first call here builds the logger, binding it to the current targetAnalyticData.
        logger.onResult(event)
    }

    fun openBottomSheetDialog(data: TransferRefundValidation) {
        // A missing bottomSheetData or a null widget list becomes an empty list, so BackDropData
        // is always built.
        val backDropData = with(data.bottomSheetData?.widgets.orEmpty()) {
            BackDropData(this)
        }

        // Uses a new transaction from the flow manager, and takes the screen name from
        // targetAnalyticData as start last set it.
        ViewUtils.show(
            BottomSheetFactory.create(AnalyticsEvent(backDropData), screenName = targetAnalyticData.screenName),
            flowManager.beginTransaction()
        )
    }

    companion object {
        private const val IS_RECEIPT_REDESIGN = "ReceiptRedesignFeature"
        /**
         * This is the Bundle key shared by onSaveState and onRestoreState.
         */
        private const val SEARCH_TEXT = "kz.garroro.mobile.transfers.flow.TransferSearchFlow#HistorySearchFragment"

        /** The history list's subscriber of the subscription actions, as a static (TransferActionDispatcher 0). */
        @JvmStatic
        fun subscribeTopic(action: SavedStateBase) = ComponentHolder.getComponent().historyRepository.onEvent(action)

        /** The feature test of [isReceiptRedesign], as a static (TransferActionDispatcher 1). */
        @JvmStatic
        fun isReceiptRedesignFeature(feature: Feature) = feature.name == IS_RECEIPT_REDESIGN
    }
}
