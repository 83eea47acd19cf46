/*
 * Confirms a transfer and, on success, sends the awaited result's fields to the flow's thank-you
 * page as a transaction response. On an AsyncException it shows an error dialog and logs an
 * analytics event.
 */
package app.coroutine.resume

import app.async.awaitValue
import app.kid.AlertDialogBuilder
import app.transfer.requests.confirmTransfer
import app.transfers.analytics.TransferAnalyticsEvent
import app.util.compose.ContextUtils
import kz.garroro.core_domain.models.async.AsyncException
import transfer.model.TransferTransactionResponse

internal suspend fun DomesticTransferFragment.submitTransfer(transferId: String) {
    try {
        // Passes both the action's transferId and the receipt's, which is null without
        // receiptData.
        val result = confirmTransfer(transferId, receiptData?.transferId).awaitValue()
        flow?.showThankYouPageFragment(ContextUtils.toTransactionResult(TransferTransactionResponse(result.status, widgets = result.widgets, button = result.button, analyticsData = result.analyticsData)))
    } catch (exception: AsyncException) {
        AlertDialogBuilder(exception.error).show(actor.getContextOrNull())
        // The error's title is used as the analytics screen name.
        flow?.logTransfersEvent(TransferAnalyticsEvent(analyticsScreenName = exception.error.title, analyticsData = exception.error.analyticData))
    }
}
