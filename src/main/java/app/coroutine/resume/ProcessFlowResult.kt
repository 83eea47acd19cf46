/*
 * Acts on the outcome of a transfer held by the host fragment. process() reads the actionStatus of
 * host.transactionResponse. When a message is present, it either loads that message as content
 * into the host or parses it as a deep link and navigates there. SUCCEEDED, IN_FAILED_STATE and a
 * missing response do nothing, and a null message turns every branch into a no-op.
 */
package app.coroutine.resume

import actions.ActionResultData
import app.garleto.ComponentHolder
import app.chat.model2.AppUtils
import kz.garroro.mobile.core.navigation.NavigationManager

class ProcessFlowResult(
    private val host: TransfersTypFragment,
    private val message: String?
) {

    suspend fun process() {
        // The safe call sends a missing response to the null branch, so the when lists every case
        // without an else.
        when (host.transactionResponse?.actionStatus) {
            ActionResultData.Status.FAILED -> {
                if (message != null) {
                    TransfersTypFragment.loadTypContent(
                        fragment = host,
                        typContent = message
                    )
                }
            }
            ActionResultData.Status.INSUFFICIENT_FUNDS_REDIRECTABLE -> {
                if (message != null) {
                    // Only this status treats the message as a deep link rather than content; the
                    // cast throws if the component's navigationManager is not a NavigationManager.
                    val deepLink = AppUtils.parseDeepLink(message)
                    (ComponentHolder.component.navigationManager as NavigationManager).navigate(deepLink)
                }
            }
            ActionResultData.Status.SUCCEEDED -> {}
            ActionResultData.Status.FAILED_REPLENISHMENT -> {
                if (message != null) {
                    TransfersTypFragment.loadTypContent(
                        fragment = host,
                        typContent = message
                    )
                }
            }
            ActionResultData.Status.INSUFFICIENT_FUNDS -> {
                if (message != null) {
                    TransfersTypFragment.loadTypContent(
                        fragment = host,
                        typContent = message
                    )
                }
            }
            ActionResultData.Status.IN_FAILED_STATE -> {}
            null -> {}
        }
    }
}
