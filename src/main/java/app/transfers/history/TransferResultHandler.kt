/*
 * Fragment result callbacks for TransferDialogFragment2, picked by callbackType. Both paths act
 * only on a ButtonAction whose button action has a URL, and both always dismiss the fragment at
 * the end. Type 0 runs flow transaction 4, opens a TransferFeatureFlow with that URL and the
 * receipt's launchUrl, and posts ActorAction 2. Every other type logs the button click, calls
 * beforeNavigation and opens the URL as a mini-app route if the navigation manager can resolve it.
 */
package app.transfers.history

import app.alert.ButtonAction
import analytics9.TargetAnalyticData
import app.analytics.event2.AnalyticsEvent
import app.di4.ComponentHolder
import app.flow.FlowTransaction
import kk.callerModeOf
import app.navigation.PipUtils
import app.receipt.transfer.ActorAction
import app.ui.dialog.ViewUtils
import miniapp.core.MiniAppRoute
import app.parcels.TransferFeatureFlow

/**
 * Bound to the concrete TransferDialogFragment2 type, because it reads that fragment's dialogFlow,
 * receiptData, actor and beforeNavigation.
 */
internal class TransferResultHandler(
    private val fragment: TransferDialogFragment2,
    private val callbackType: Int,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Only 0 goes to handleSbpResult; any other value, such as 1 for the error alert, goes to
        // handleReceipt.
        when (this.callbackType) {
            0 -> handleSbpResult(result)
            else -> handleReceipt(result)
        }
    }

    private fun handleSbpResult(result: Any?) {
        val fragment = this.fragment
        // A null or non-ButtonAction result only dismisses the fragment.
        val action = result as? ButtonAction
        if (action is ButtonAction) {
            val opensKey = action.button.action
            val openUrl = opensKey?.url
            if (openUrl != null) {
                // Transaction 4 runs on the flow manager before the feature flow opens, and is
                // skipped when there is no flow.
                fragment.dialogFlow?.flowManager?.executeTransaction(FlowTransaction(4))
                // A detached fragment with no context passes empty strings for both keys.
                val transactionKey = fragment.context?.getString(0x7f130665) ?: ""
                val alternateKey = fragment.context?.getString(0x7f1303da) ?: ""
                val baseActivity = fragment.baseActivity
                // With no base activity the feature flow is not opened, but the actor task below
                // is still posted.
                if (baseActivity != null) {
                    TransferFeatureFlow(
                        transactionKey, alternateKey, openUrl,
                        fragment.receiptData?.launchUrl
                    ).open(
                        baseActivity, false,
                        fragment.dialogFlow?.let { callerModeOf(it) },
                        fragment.dialogFlow?.targetAnalyticData
                            ?: TargetAnalyticData(),
                        null
                    )
                }
                // Posted whenever a URL was present, even if nothing was opened.
                fragment.actor.postTask(ActorAction(fragment, 2))
            }
            ViewUtils.dismiss(fragment)
        } else {
            ViewUtils.dismiss(fragment)
        }
    }

    private fun handleReceipt(result: Any?) {
        val fragment = this.fragment
        val action = result as? ButtonAction
        if (action is ButtonAction) {
            val opensKey = action.button.action
            val openUrl = opensKey?.url
            if (openUrl != null) {
                // Logs the button's text, its action's label and its analyticsData before
                // navigating.
                fragment.dialogFlow?.logAnalyticsEvent(
                    AnalyticsEvent(
                        action.button.text,
                        action.button.action?.label,
                        action.button.analyticsData,
                        0
                    )
                )
                // Runs before the route is resolved, so it happens even when no route is found.
                fragment.beforeNavigation()
                val profileScreen = ComponentHolder.getComponent()
                val webRoute = PipUtils.parseRoute(openUrl)
                // A URL that the navigation manager cannot resolve opens nothing, and the fragment
                // is still dismissed.
                val navigationRoute = profileScreen.navigationManager.resolve(webRoute)
                if (navigationRoute != null) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached to an activity.
                    MiniAppRoute.openRouteSimple(
                        16, null,
                        fragment.requireActivity(),
                        TargetAnalyticData(), navigationRoute, true
                    )
                }
            }
            ViewUtils.dismiss(fragment)
        } else {
            ViewUtils.dismiss(fragment)
        }
    }
}
