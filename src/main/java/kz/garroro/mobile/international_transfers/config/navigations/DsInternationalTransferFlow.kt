package kz.garroro.mobile.international_transfers.config.navigations

import analytics11.TransferAnalyticsData
import analytics9.Params
import analytics9.TargetAnalyticData
import android.os.Bundle
import androidx.core.os.bundleOf
import app.receipt.TransfersWebTypFragment
import app.transfer7.TransferTransactionData
import navigation.addFragmentWithTag
import app.alert.config.NfcScanCardBackdrop
import app.analytics13.TransferScreens
import app.analytics2.AnalyticsTracker
import app.flow.async.BaseActivity
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import app.aws.AwsManager
import app.facecheck3.LambdaDispatcher
import app.transfer.model2.InternationalTransferModel
import contacts.ui.ContactsFragment
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.international_transfers.R
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import logging.Logger
import miniapp.core.RouteDefaults
import org.koin.core.component.KoinComponent
import scanview.CardScanFragment

/**
 * The international transfer flow of the design-system transfers: it holds the transfer's
 * analytics data for the screens it opens (transfer form, card scan, NFC backdrop, contacts, thank
 * you page) and leads back to the main transfers flow.
 */
class DsInternationalTransferFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity
) : BaseFlow(miniAppName, flowManager, activity), KoinComponent {

    // must be set before moduleName is read below
    override val flowActivity: BaseActivity = activity as BaseActivity

    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData(moduleName, moduleName)

    /**
     * Built on first use with the analytic data of that moment.
     */
    override val logger: Logger by lazy {
        Logger(getKoin().get<AnalyticsTracker>(), getKoin().get<AwsManager>(), targetAnalyticData)
    }

    override val moduleName: String
        get() = flowActivity.getString(R.string.transfers)

    /**
     * Set when the transfer is launched; the confirm and thank-you screens read it for their
     * events.
     */
    var transferAnalyticsData: TransferAnalyticsData? = null
        private set

    fun start(analyticData: TargetAnalyticData) {
        targetAnalyticData = analyticData
    }

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        transferAnalyticsData = state.getParcelable(EXTRA_TRANSFER_ANALYTICS)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        // Saved so the analytics data survives process recreation; onRestoreState reads it back
        // under the same key.
        state.putParcelable(EXTRA_TRANSFER_ANALYTICS, transferAnalyticsData)
    }

    /**
     * Opens the main transfers flow, reporting where the user came back from.
     */
    fun onBackToMainTransfers(startedFrom: String?) {
        val analyticData = targetAnalyticData.copy(startedFrom = startedFrom)
        flowActivity.navigateToFlow(
            DsMainTransfersFlow::class.java,
            RouteDefaults.defaultTabOptions,
            true,
            miniAppName
        ) {
            start(analyticData)
        }
    }

    /**
     * Launches the transfer with the fetched data (dispatch5.LambdaDispatcher kind 18, once the flow has started):
     * keeps its analytics data for the later screens, as DsDomesticFlow.launchDomesticFragment does, and runs the
     * transfer screen's transaction, facecheck3.LambdaDispatcher kind 3 (the flow's one transaction over the
     * transfer model and its analytics data).
     */
    fun launchInternationalTransfer(model: InternationalTransferModel, transferAnalyticsData: TransferAnalyticsData) {
        this.transferAnalyticsData = transferAnalyticsData
        flowManager.executeTransaction(LambdaDispatcher(3, model, transferAnalyticsData) as ExecuteScope.() -> Unit)
    }

    fun showContactsFragment() {
        flowManager.executeTransaction {
            addFragment(ContactsFragment(), ContactsFragment::class.java.name)
        }
    }

    /**
     * The camera card scan; the screen reports the scan with the given analytics parameters.
     */
    fun showCardScanDialog(params: Params, isHandled: Boolean) {
        flowManager.executeTransaction {
            addFragment(TransferScreens.newFragmentWithAnalytics(params, isHandled), CardScanFragment::class.java.name)
        }
    }

    /**
     * The NFC card scan backdrop, bound to the activity's actor so it can take the NFC reads.
     */
    fun showNfcBackdrop(params: Params) {
        flowManager.executeTransaction {
            showDialog(
                TransferScreens.createCategoryDialog(flowActivity.actor, params),
                NfcScanCardBackdrop::class.java.name
            )
        }
    }

    companion object {
        /**
         * The NFC card scan backdrop's transaction ([showNfcBackdrop]) for the callers that hold the
         * flow and the scan's analytics parameters apart: shown on [scope], bound to the flow
         * activity's actor.
         */
        @JvmStatic
        fun runWithParams(flow: DsInternationalTransferFlow, params: Params, scope: ExecuteScope) {
            scope.showDialog(
                TransferScreens.createCategoryDialog(flow.flowActivity.actor, params),
                NfcScanCardBackdrop::class.java.name
            )
        }

        /**
         * The thank-you page step (DispatchFunction 15): navigation is disabled, as DsDomesticFlow's
         * thank-you step does, and the flow's thank-you page (TransfersWebTypFragment, whose flow
         * this is) is added with the transfer's answer under the argument key it reads.
         */
        @JvmStatic
        fun thankYouPageAction(transactionResponse: TransferTransactionData, scope: ExecuteScope) = with(scope) {
            setNavigationEnabled(false)
            addFragmentWithTag(TransfersWebTypFragment().apply {
                arguments = bundleOf("TransfersWebTypRedesignFragment#transactionResponse" to transactionResponse)
            })
        }

        /**
         * The step [showCardScanDialog] runs in its transaction (the flow's only step over analytics
         * parameters and a handled flag), in the static form TransferLambda's last kind runs.
         */
        @JvmStatic
        fun showResultScreen(params: Params, isHandled: Boolean, scope: ExecuteScope) = with(scope) {
            addFragment(TransferScreens.newFragmentWithAnalytics(params, isHandled), CardScanFragment::class.java.name)
        }

        /** The flow's close transaction (JsonModelParser kind 25): ExecuteScope's close. */
        @JvmStatic
        fun closeAction(scope: ExecuteScope) {
            scope.close(false)
        }

        /** The flow's back-press transaction (JsonModelParser kind 24): ExecuteScope's back. */
        @JvmStatic
        fun backPressedAction(scope: ExecuteScope) {
            scope.back(false)
        }

        private const val EXTRA_TRANSFER_ANALYTICS =
            "kz.garroro.mobile.international_transfers.DsInternationalTransferFlow#TransferAnalytics"
    }
}
