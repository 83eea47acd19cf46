/*
 * Handles a result from a dialog button, with kind choosing what happens. Kind 0 opens the
 * button's action URL as a task on the base activity. Any other kind first logs a transfer
 * analytics event through the state restorer, resolves the URL as a deep link and opens it, then
 * posts a ReceiptDialogCallback task to the actor. The dialog is dismissed in every branch,
 * whether or not the source was a ButtonAction or had a URL.
 */
package app.coroutine.resume

import android.net.Uri
import app.alert.ButtonAction
import app.alert.ParcelableBase
import analytics9.TargetAnalyticData
import app.dispatch3.ActivityTaskScheduler
import app.model4.OuterMode
import fragments.getCallerMode
import app.chat.model2.DeepLink2
import app.transfers.analytics.TransferAnalyticsEvent
import app.garleto.ComponentHolder
import app.ui.dialog.ViewUtils

/**
 * kind 0 selects plain URL opening; every other value selects the analytics and deep link path.
 */
internal class ReceiptActionHandler(
    private val dialog: TransferConfirmFragment,
    private val kind: Int,
) : (ParcelableBase) -> Unit {
    override fun invoke(source: ParcelableBase) {
        when(kind){
            0 ->{
                if (source is ButtonAction) {
                    // Without an action URL nothing is launched, but the dialog is still dismissed
                    // below.
                    source.button.action?.url?.let { url ->
                        dialog.baseActivity?.launchTask {
                            // The URL is opened inside launchTask, which runs only when
                            // baseActivity was non-null at call time.
                            url.open(
                                dialog.baseActivity!!
                            )
                        }
                    }
                    ViewUtils.dismissDialog(dialog)
                } else {
                    ViewUtils.dismissDialog(dialog)
                }
            }
            else ->{
                if (source is ButtonAction) {
                    val button = source.button
                    // Logging is skipped when getStateRestorer returns null; the event carries the
                    // button text, its action label and its analytics data.
                    dialog.getStateRestorer()
                        ?.logTransfersEvent(
                            TransferAnalyticsEvent(
                                button.text,
                                button.action?.label,
                                button.analyticsData
                            )
                        )
                    // The deep link opens only when baseActivity exists, with a fresh OuterMode
                    // when no caller mode is set. The follow-up task is posted whenever a URL
                    // exists, even when there is no activity.
                    button.action?.url?.let { url ->
                        dialog.baseActivity?.let { baseActivity ->
                            ComponentHolder.component
                                .rootView
                                .resolve(DeepLink2(Uri.parse(url)))?.open(
                                    baseActivity,
                                    false,
                                    dialog.getCallerMode() ?: OuterMode(),
                                    TargetAnalyticData(),
                                    null
                                )

                        }
                        (dialog.actor as ActivityTaskScheduler)
                            .postTask(ReceiptDialogCallback(dialog,
                                3)
                            )
                    }
                    ViewUtils.dismissDialog(dialog)
                } else {
                    ViewUtils.dismissDialog(dialog)
                }
            }

        }
    }


}
