/*
 * Loads a finished transfer's receipt or details by call id and shows it as a child fragment of
 * the receipt fragment. Each fetch suspends on an async request and switches to the main thread
 * only for the fragment transaction. It adds the fragment to the back stack, so back navigation
 * removes it. An AsyncException is logged as an analytics event and then shown as an alert.
 */
package app.transfer.flow2

import app.analytics.AnalyticsEvent
import app.async.await
import app.chat.model2.AppUtils
import helpers.UiHelpers
import app.kid.AlertDialogBuilder
import app.transfers.history.HistoryDetailsBackdropDialog
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfers.ui2.TransferReceiptFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException
import transfers.ui.TransferProcessFragment
import transfers.ui.TransferProcessFragment2

class TransferResultLoader(
    val fragment: TransferReceiptFragment,
    val logEnabled: Boolean?,
) {
    suspend fun fetchTransferResult(callId: String) {
        try {
            val async = UiHelpers.requestTransferReceipt(callId)
            // Only the receipt and backdrop result types show anything; any other result ends the
            // call silently.
            when (val awaited = async.await()) {
                is TransferHistoryDetailsReceipt -> withContext(Dispatchers.Main) {
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    // Container id 0 and a null tag add the fragment without placing it in a view
                    // container.
                    transaction.add(0, TransferProcessFragment.newInstance(awaited, fragment.flow?.miniAppName), null)
                    transaction.addToBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag")
                    transaction.commit()
                }

                is TransferHistoryDetailsBackdrop -> withContext(Dispatchers.Main) {
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    transaction.add(0, HistoryDetailsBackdropDialog.newInstance(awaited, fragment.flow?.miniAppName), null)
                    transaction.addToBackStack("kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag")
                    transaction.commit()
                }
            }
        } catch (e: AsyncException) {
            // Logging is skipped when flow or its logger is null, but the alert is still shown;
            // requireContext throws if the fragment is detached.
            fragment.flow?.logger?.onResult(AnalyticsEvent(fragment.flow?.transferAnalyticsData, e.error.code, e.error.title, "transfers_checkout_transfer_completed", null))
            AlertDialogBuilder(e.error).show(fragment.requireContext())
        }
    }

    suspend fun fetchTransferDetails(callId: String) {
        try {
            // Unlike fetchTransferResult, the awaited value is passed on without a type check.
            val async = AppUtils.fetchTransferReceipt(callId)
            val awaited = async.await()
            withContext(Dispatchers.Main) {
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.add(0, TransferProcessFragment2.newInstance(awaited, fragment.flow?.miniAppName), null)
                transaction.addToBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag")
                transaction.commit()
            }
        } catch (e: AsyncException) {
            fragment.flow?.logger?.onResult(AnalyticsEvent(fragment.flow?.transferAnalyticsData, e.error.code, e.error.title, "transfers_checkout_transfer_completed", null))
            AlertDialogBuilder(e.error).show(fragment.requireContext())
        }
    }
}
