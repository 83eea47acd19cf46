/*
 * Suspending extension that cancels the dialog's payment, logs the success, refreshes the history
 * and shows a confirmation whose OK button runs action 2 to finish the flow. The refresh goes
 * through a fragment result for the NEW navigation type and through the data source otherwise.
 */
package app.payments.history

import app.kid.AlertDialogBuilder
import app.analytics.payments.PaymentsEvent
import androidx.core.os.bundleOf
import app.analytics.events3.AnalyticsEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.R
import navigation.NavigationType
import operations.PaymentOperations
import payments.PaymentsSdk

internal suspend fun HistoryBillDialog.cancelPaymentItem() {
    try {
        PaymentOperations.cancelPayment(item.paymentId).awaitResult()

        flow?.logger?.onResult(AnalyticsEvent(22, item.analyticsData))

        when (PaymentsSdk.getComponent().deepLinks.state.type) {
            NavigationType.NEW -> {
                activity?.supportFragmentManager?.setFragmentResult(
                    "paymentsHistoryUpdateForce",
                    bundleOf()
                )
            }
            else -> {
                PaymentsSdk.getComponent().paymentsData.dataSource.refresh()
            }
        }

        val dialog = AlertDialogBuilder(
            message = getString(R.string.rsch_cancel_pay_success, item.serviceName)
        )
        dialog.setPositiveButton(getString(R.string.rsch_ok), DialogAction(this, 2))
        dialog.show(context)
    } catch (exception: Exception) {
        if (exception is AsyncException) {
            val error = exception.error
            // For example, a title of "Error" and a description of "Timeout" give the message
            // "Error Timeout".
            val analyticsMessage = "${error.title} ${error.description}"
            flow?.logger?.onResult(
                PaymentsEvent(8, null, error.code, analyticsMessage, item.analyticsData)
            )
            flow?.onActionFailure(error)
        } else {
            bugHandler.handle(Exception("Failed to execute PAYMENT_CANCEL", exception))
        }
    }
}
