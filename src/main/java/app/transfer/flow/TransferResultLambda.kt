/*
 * Serves as a one-argument callback for a transfer dialog fragment, with kind choosing one of
 * three jobs. Kind 0 shows the transfer dialog. Kinds 1 and above take an OperationResult. On
 * success with a deep link, they navigate from it before the fragment is dismissed. Kind 1
 * finishes flows and opens a transfer deep-link action built from two string resources, the link
 * and the operation id, then notifies the fragment's actor. Other kinds log an analytics event,
 * close the dialog, and launch the resolved deep link. In both result paths the fragment is
 * dismissed whatever the result was.
 */
package app.transfer.flow

import app.actor.DefaultActor
import app.analytics.event2.AnalyticsEvent
import analytics9.TargetAnalyticData
import app.deeplink.DeepLinkAction
import app.deeplink.parse.DeepLinkParser
import app.deeplink.resolve.DeepLinkResolver
import app.deeplink.transfer.TransferDeepLinkAction
import app.di4.ComponentHolder
import app.flow.ext.FlowExtensions
import app.flow.filter.FlowFilter
import app.fragment3.ExecuteScope
import app.operation.OperationResult
import app.operation.OperationSuccess
import app.transfers.actions.FragmentAction
import app.transfers.history.TransferDialogFragment
import app.ui.dialog.ViewUtils as FragmentExt
import kz.garroro.mobile.transfers.flow.TransferFlow

class TransferResultLambda(
    private val fragment: TransferDialogFragment,
    private val kind: Int
) : (Any?) -> Any? {

    // kind selects which of the callbacks sharing this class runs
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return TransferFlow.showTransferDialog(fragment, p1 as ExecuteScope)
            1 -> {
                val result = p1 as OperationResult
                if (result is OperationSuccess) {
                    val deepLink = result.details.link?.deepLink
                    if (deepLink != null) {
                        // Matching flows are finished before the new action opens, so the deep
                        // link does not start on top of them.
                        fragment.transferFlow?.flowManager?.finishFlows(FlowFilter(2))
                        // Without a context both texts fall back to empty strings rather than
                        // aborting the navigation.
                        val title = fragment.context?.getString(2131953253) ?: ""
                        val message = fragment.context?.getString(2131952602) ?: ""
                        val baseActivity = fragment.baseActivity
                        // With no base activity nothing is opened, but the actor is still notified
                        // and the fragment is still dismissed.
                        if (baseActivity != null) {
                            val action: DeepLinkAction = TransferDeepLinkAction(
                                title,
                                message,
                                deepLink,
                                fragment.transferInfo?.operationId
                            )
                            val flow = fragment.transferFlow
                            val source = if (flow != null) FlowExtensions.navigationContext(flow) else null
                            // A default TargetAnalyticData is used when the fragment has no flow
                            // or the flow has none of its own.
                            val targetAnalyticData = fragment.transferFlow?.targetAnalyticData ?: TargetAnalyticData()
                            action.open(baseActivity, false, source, targetAnalyticData, null)
                        }
                        (fragment.actor as DefaultActor).send(FragmentAction(fragment, 2))
                    }
                }
                // This runs for failures and for successes without a link too, so the dialog
                // always closes once a result arrives.
                FragmentExt.dismiss(fragment)
                return Unit
            }
            else -> {
                val result = p1 as OperationResult
                if (result is OperationSuccess) {
                    val deepLink = result.details.link?.deepLink
                    if (deepLink != null) {
                        val flow = fragment.transferFlow
                        if (flow != null) {
                            val details = result.details
                            // The event is built from the result's id, link title and analytics
                            // params, and it is logged only when the fragment still has a flow.
                            flow.logAnalyticsEvent(
                                AnalyticsEvent(details.id, details.link?.title, details.analyticsParams, 0)
                            )
                        }
                        fragment.closeDialog()
                        val component = ComponentHolder.component()
                        val link = DeepLinkParser.parse(deepLink)
                        // A link that the resolver cannot map to an action is dropped silently
                        // after the dialog has already closed.
                        val action = (component.deepLinkResolver as DeepLinkResolver).resolve(link)
                        if (action != null) {
                            val activity = fragment.requireActivity()
                            // Unlike kind 1, this path uses a fresh TargetAnalyticData and
                            // launches directly from the activity.
                            DeepLinkAction.launch(activity, TargetAnalyticData(), action, true)
                        }
                    }
                }
                FragmentExt.dismiss(fragment)
                return Unit
            }
        }
    }
}
