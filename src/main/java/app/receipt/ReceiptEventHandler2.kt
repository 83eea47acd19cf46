/*
 * Handles receipt actions for the international receipt dialog, with eventType choosing the
 * behaviour. Type 0 uses a button's URL as the id of a thank-you page request by launching
 * ShowThankYouCoroutine. Any other type logs the button's analytics, opens its URL as a deeplink
 * and posts a ReceiptDialogAction to the dialog's actor. In both modes each event ends by
 * dismissing the dialog, and non-button events do nothing else.
 */
package app.receipt

import actor.DefaultActor
import app.flow.action.ActionBase
import app.alert.ButtonAction
import analytics9.TargetAnalyticData
import analyticsevents.AnalyticsEvent
import android.net.Uri
import deeplink.DeeplinkResolver
import app.ui.dialog.ViewUtils
import links.DeeplinkRequest
import outer.OuterModel
import app.miniapp4.ServiceLocator
import app.call.status.UiHelpers

class ReceiptEventHandler2(
    val dialog: InternationalTransfersReceiptDialog,
    val eventType: Int,
) : (ActionBase) -> Unit {
    override fun invoke(event: ActionBase) {
        with(dialog) {
            when (eventType) {
                0 -> when (event) {
                    is ButtonAction -> {
                        // The coroutine starts only when the dialog has a base activity, but the
                        // dismiss below happens in any case.
                        event.button.action?.url?.let { thanksId ->
                            baseActivity?.launchCoroutine(
                                ShowThankYouCoroutine(
                                    thanksId,
                                    this@ReceiptEventHandler2.dialog
                                )
                            )
                        }
                        ViewUtils.dismiss(this@ReceiptEventHandler2.dialog)
                    }

                    else -> ViewUtils.dismiss(this@ReceiptEventHandler2.dialog)
                }

                else -> when (event) {
                    is ButtonAction -> {
                        val button = event.button
                        val analyticsEvent = AnalyticsEvent(
                            button.name,
                            button.action?.analyticsKey,
                            button.analyticsData
                        )
                        stateHolder?.logTransfersEvent(analyticsEvent)

                        // The deeplink opens only with a host activity and a resolver match. The
                        // ReceiptDialogAction is posted whenever a URL exists, even if nothing
                        // opened.
                        event.button.action?.url?.let { deeplink ->
                            baseActivity?.let { hostActivity ->
                                val resolver = ServiceLocator.getAnalyticsService().registry.rootScope
                                    .get(DeeplinkResolver::class, null, null) as DeeplinkResolver
                                // A null resolver result skips opening. A null outer mode from
                                // UiHelpers falls back to a default OuterModel.
                                resolver.resolve(
                                    DeeplinkRequest(Uri.parse(deeplink))
                                )?.open(
                                    hostActivity,
                                    false,
                                    UiHelpers.outerMode(dialog) ?: OuterModel(),
                                    TargetAnalyticData(),
                                    null
                                )
                            }
                            (actor as DefaultActor).postTask(ReceiptDialogAction(dialog, 3))
                        }
                        ViewUtils.dismiss(this@ReceiptEventHandler2.dialog)
                    }

                    else -> ViewUtils.dismiss(this@ReceiptEventHandler2.dialog)
                }
            }
        }
    }

}
