/*
 * Fetches the details of one transfer by request id and shows them as a child of the history
 * search fragment. run picks the source by isReceiptRedesign: the redesign path shows a receipt
 * dialog or a backdrop depending on the type of the details, and the other path shows a
 * TransferReceiptFragment2. awaitResult turns each asynchronous result into a suspending value,
 * and failures surface as AsyncException, which run catches to show an alert. Each shown fragment
 * is added to the child back stack under a name from HistorySearchFragment2's constants.
 */
package app.transfers.history

import actions.model.Failure
import actions.model.Success
import androidx.fragment.app.FragmentTransaction
import app.chat.model2.AppUtils
import helpers.UiHelpers
import app.platform.CompatImpl
import app.deferred2.AsyncOperation as MappedResult
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextKey
import app.analytics13.TransferScreens
import app.kid.AlertDialogBuilder
import app.transfer.model3.TransferHistoryDetails
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfer.model3.TransferReceiptData
import app.transfers.history.HistorySearchFragment2.Companion.FLOW_TAG_KEY
import app.transfers.history.HistorySearchFragment2.Companion.TRANSFERS_HISTORY_DETAILS_ITEM_BACKDROP_TAG
import app.transfers.history.HistorySearchFragment2.Companion.TRANSFER_BILL_DIALOG
import app.transfers.history.HistorySearchFragment2.Companion.TRANSFER_RECEIPT_REDESIGN_DIALOG_TAG
import kz.garroro.core_domain.models.async.AsyncException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class TransferDialogLauncher(
    private val fragment: HistorySearchFragment2,
    private val requestId: String,
) {
    /**
     * In the redesign path the transaction is begun before the await; if the await throws, the
     * transaction is never committed.
     */
    suspend fun run() {
        try {
            val flow = fragment.flow
            if (flow != null && flow.isReceiptRedesign) {
                val tx = fragment.childFragmentManager.beginTransaction()
                val details = awaitResult(UiHelpers.requestTransferReceipt(requestId))
                showRedesignDialog(tx, details)
                tx.commit()
            } else {
                val receiptData = awaitResult(AppUtils.fetchTransferReceipt(requestId))
                showReceiptFragment(receiptData)
            }
        } catch (e: AsyncException) {
            // Raised by awaitResult for a Failure result; the alert uses the fragment's current
            // context.
            AlertDialogBuilder(e.error).show(fragment.context)
        }
    }

    private fun showRedesignDialog(tx: FragmentTransaction, details: TransferHistoryDetails) {
        // Only these two subtypes add a fragment; for any other type the transaction is committed
        // with nothing added.
        when (details) {
            is TransferHistoryDetailsReceipt -> {
                val dialog = TransferScreens.createReceiptDialog(
                    details,
                    fragment.flow?.miniAppName,
                )
                // Added with no tag; the back stack name is what identifies the entry.
                tx.add(dialog, null)
                tx.addToBackStack(TRANSFER_RECEIPT_REDESIGN_DIALOG_TAG)
            }
            is TransferHistoryDetailsBackdrop -> {
                val backdrop = CompatImpl.newBackdropFragment(
                    details,
                    fragment.flow?.miniAppName,
                )
                tx.add(backdrop, null)
                tx.addToBackStack(TRANSFERS_HISTORY_DETAILS_ITEM_BACKDROP_TAG)
            }
        }
    }

    /**
     * The back stack name TRANSFER_BILL_DIALOG is the one onTransferResult pops inclusively.
     */
    private fun showReceiptFragment(data: TransferReceiptData) {
        val tx = fragment.childFragmentManager.beginTransaction()
        tx.add(
            TransferReceiptFragment2().apply {
                setArgs(data)
                // Adds the mini-app name to the arguments that setArgs left; when there are none,
                // nothing is written.
                arguments?.putString(FLOW_TAG_KEY, fragment.flow?.miniAppName)
            },
            null,
        )
        tx.addToBackStack(TRANSFER_BILL_DIALOG)
        tx.commit()
    }

    // Resumes immediately when the result is already known, otherwise waits for it on the actor.
    private suspend fun <T> awaitResult(source: MappedResult<T>): T =
        suspendCoroutine { cont ->
            when (val r = source.getResult()) {
                is Success<*> -> cont.resume(r.data as T)
                is Failure<*> -> cont.resumeWithException(AsyncException(r.error))
                else -> {
                    // A pending result needs an ActorContextKey entry of type
                    // ActivityTaskScheduler in the coroutine context; otherwise !! or the cast
                    // throws.
                    val scheduler = cont.context[ActorContextKey]!! as ActivityTaskScheduler
                    // Results that are neither Success nor Failure are ignored, so the coroutine
                    // stays suspended until a final result arrives.
                    source.subscribe(scheduler) { result ->
                        when (result) {
                            is Success<*> -> cont.resume(result.data as T)
                            is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
                            else -> Unit
                        }
                    }
                }
            }
        }
}
