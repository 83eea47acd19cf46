/*
 * Handles a tapped alert action for a TransferProcessFragment, with kind choosing between two
 * behaviours. Either way the dialog is dismissed last. Actions that are not a ButtonAction only
 * dismiss it.
 */
package transfers.ui

import android.net.Uri
import app.dispatch3.BaseActor
import app.alert.ButtonAction
import app.alert.ParcelableBase
import analytics9.TargetAnalyticData
import app.deeplink.DeepLink
import app.model4.OuterMode
import app.receipt.transfer.ActorAction
import app.screen.navigationModeOf
import app.ui.dialog.ViewUtils
import transfers.alerts.ButtonAnalyticsEvent
import app.di4.ComponentHolder

internal class TransferResultCallback(
    private val fragment: TransferProcessFragment,
    private val kind: Int
) : (ParcelableBase) -> Unit {
    override fun invoke(action: ParcelableBase) {
        when (kind) {
            // For kind 0, a button's URL goes to ThankYouPageCoroutine, started through the
            // fragment's activity, and no analytics are logged.
            0 -> {
                if (action is ButtonAction) {
                    action.button.action?.url?.let { url ->
                        fragment.baseActivity?.launch { ThankYouPageCoroutine(url, fragment).run() }
                    }
                }
                ViewUtils.dismissDialog(fragment)
            }
            else -> {
                if (action is ButtonAction) {
                    // For any kind other than 0, the button's text, label and analytics data are
                    // logged before its URL is followed. The log is skipped when stateSaver is
                    // null.
                    fragment.stateSaver?.logTransfersEvent(
                        ButtonAnalyticsEvent(
                            eventType = action.button.text,
                            eventResult = action.button.action?.label,
                            eventValue = action.button.analyticsData as Map<*, *>?
                        )
                    )

                    action.button.action?.url?.let { url ->
                        val baseActivity = fragment.baseActivity
                        // Without an activity, navigation is skipped. ActorAction(fragment, 2) is
                        // still posted whenever the button has a URL.
                        if (baseActivity != null) {
                            val component = ComponentHolder.getComponent()
                            // The URL is parsed as a deep link. If no handler matches, nothing
                            // navigates.
                            val handler = component.navigationManager.findHandler(DeepLink(Uri.parse(url)))
                            // Navigation uses the fragment's own mode, falling back to a new
                            // OuterMode when it has none.
                            handler?.navigate(
                                baseActivity,
                                false,
                                navigationModeOf(fragment) ?: OuterMode(),
                                TargetAnalyticData(),
                                null
                            )
                        }
                        (fragment.actor as BaseActor).postTask(ActorAction(fragment, 2))
                    }
                }
                ViewUtils.dismissDialog(fragment)
            }
        }
    }
}
