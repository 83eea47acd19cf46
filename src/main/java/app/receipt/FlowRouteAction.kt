/*
 * Picks a follow-up step once a transfer's transaction response arrives, based on its action
 * status. Three statuses ask the fragment to request the transfer status by id, while a navigation
 * status turns the id into a deep link and passes it to a scanner. A null response, another status
 * or a null transferId does nothing.
 */
package app.receipt

import app.chat.model2.AppUtils as DeepLinks
import app.flags4.ActionStatus
import app.miniapp4.ServiceLocator
import miniapp.core.ScanFactory

class FlowRouteAction public constructor(
    private val fragment: TransfersWebTypFragment,
    private val transferId: String?
) {
    suspend fun run() {
        // A null transactionResponse gives a null status, which falls to the else branch.
        when (fragment.transactionResponse?.actionStatus) {
            ActionStatus.EMPTY -> {
                val transferId = this.transferId
                if (transferId != null) fragment.requestStatus(transferId)
            }
            ActionStatus.NAVIGATED_TO_ANOTHER_SERVICE -> {
                val transferId = this.transferId
                if (transferId != null) {
                    // Here the transfer id itself is parsed as a deep link string.
                    val deepLink = DeepLinks.parseDeepLink(transferId)
                    ServiceLocator.getAnalyticsService().get<ScanFactory>().createScanner(deepLink)
                }
            }
            ActionStatus.SUCCESS_WITHOUT_CHECK -> {
                val transferId = this.transferId
                if (transferId != null) fragment.requestStatus(transferId)
            }
            ActionStatus.SUCCESS_WITH_CHECK -> {
                val transferId = this.transferId
                if (transferId != null) fragment.requestStatus(transferId)
            }
            else -> Unit
        }
    }
}
