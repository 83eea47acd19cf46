/*
 * Cancels a payment on the server, then refreshes payment history and confirms the result to the
 * user. After the cancel call completes, it logs an analytics event and refreshes history by one
 * of two routes, chosen by the deep-link handler's current state. It then shows an alert built
 * from ReceiptSupplier selectors 4 (title) and 5 (button). Failures are split: an AsyncException
 * is logged with its code and text and handed to the flow, while anything else is wrapped and
 * written to the error log.
 */
package receipt

import app.alert.AlertBuilder
import app.alert.AlertButton
import auth.AuthClearer
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils
import app.analytics.events3.AnalyticsEvent
import app.analytics.payments.PaymentsEvent as ErrorAnalyticsEvent
import history.HistoryDataSource
import kz.garroro.core_domain.models.async.AsyncException
import deeplink.DeepLinkHandler
import links.DeepLinkType
import payments.PaymentsSdk
import app.keys2.ParcelHelpers
import app.json.StateHolder
import app.async.await

suspend fun cancelPayment(paymentId: String, fragment: ReceiptDialog) {

    try {
        // Suspends until the cancel request finishes; if it throws, the analytics event, history
        // refresh and success alert below are all skipped.
        ParcelHelpers.cancelPayment(
            paymentId = paymentId
        ).await()

        fragment.flow?.logger?.onResult(
            AnalyticsEvent(22, fragment.item?.analyticsData ?: emptyMap())
        )

        val configHolder = PaymentsSdk.component.cookieStore

        // When the state is NEW, history is asked to refresh through an empty fragment result on
        // the activity's fragment manager; in every other state the history data source is
        // reloaded directly.
        if (((configHolder as DeepLinkHandler).target as StateHolder).currentState() == DeepLinkType.NEW) {
            fragment.activity?.supportFragmentManager?.setFragmentResult(
                "paymentsHistoryUpdateForce",
                BundleUtils.emptyBundle()
            )

        } else {
            ((PaymentsSdk.component.authClearer as AuthClearer).historySource as HistoryDataSource).reload()

        }


        val builder = AlertBuilder()
        // Selector 4 yields the success text containing the item's service name, and selector 5
        // falls into ReceiptSupplier's else branch, which returns a single OK button.
        builder.setTitle(ReceiptSupplier(fragment, 4) as () -> String)
        AlertBuilder.addButton(builder, ReceiptSupplier(fragment, 5) as () -> AlertButton)
        val dialog = builder.build("ReceiptRedesignDialog#CancelAlert")

        ViewUtils.showDialog(
            dialog,
            fragment.childFragmentManager
        )

    } catch (e: Exception) {

        when (e) {
            is AsyncException -> {

                val error = e.error

                // Title and description are joined with one space; for example, title "Error" and
                // description "Try later" give "Error Try later".
                val xy = "${error.title} ${error.description}"

                fragment.flow?.logger?.onResult(
                    ErrorAnalyticsEvent(
                        8,
                        null,
                        error.code,
                        xy,
                        fragment.item?.analyticsData ?: emptyMap()
                    )
                )

                fragment.flow?.onActionFailure(error)
            }

            else -> {
                // Non-async failures only reach the error log: the flow is not notified and no
                // alert is shown.
                fragment.logger.logError(
                    Exception(
                        "Failed to execute PAYMENT_CANCEL",
                        e
                    )
                )
            }
        }
    }
}
