/*
 * Fetches the thank-you page for the receipt's transfer id from endPoint. On success it copies the
 * reply's header, widgets, button and analytics data into a TransferTransactionResponse, which the
 * domestic flow shows as a ThankYouPageFragment. An AsyncException instead shows an alert built
 * from the error and logs a transfers event with code 25. Any other exception leaves invoke
 * uncaught.
 */
package app.coroutine.resume

import app.alert.AlertBuilder
import alerts.applyError
import app.async.awaitValue
import app.ui.dialog.ViewUtils
import app.thankyou.ThankYouPageFragment
import app.transfers.analytics.TransferAnalyticsEvent
import app.transfers.api.TransfersApi
import transfer.model.TransferTransactionResponse
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException

class ThankYouCoroutine(private val endPoint: String, private val fragment: TransferConfirmFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val awaitValue = TransfersApi.getThankYouPage(endPoint, fragment.receiptData?.transferId).awaitValue()
            // When the fragment has no domestic flow, the fetched page is dropped and nothing is
            // shown.
            fragment.getDomesticFlow()?.showThankYouPageFragment(
                ThankYouPageFragment.args(
                    TransferTransactionResponse(
                        header = awaitValue.header,
                        widgets = awaitValue.widgets,
                        button = awaitValue.button,
                        analyticsData = awaitValue.analyticsData
                    )
                )
            )
        } catch (e: AsyncException) {
            val alertBuilder = AlertBuilder()
            val context = fragment.requireContext()
            val asyncError = e.error
            alertBuilder.applyError(asyncError, context, true)
            // "alert_request_key" is not one of the two keys TransferConfirmFragment listens for,
            // so this alert's result does not close the receipt through those listeners.
            val alertDialog = alertBuilder.build("alert_request_key")
            ViewUtils.showAlert(alertDialog, fragment.childFragmentManager)
            val analyticsEvent = TransferAnalyticsEvent(asyncError.title, asyncError.analyticData, 25)
            fragment.getDomesticFlow()?.logTransfersEvent(analyticsEvent)
        }
    }

}
