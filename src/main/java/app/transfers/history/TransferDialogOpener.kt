/*
 * Opens a transfer's receipt as a dialog in the history list fragment, choosing between two
 * receipt screens by the flow's isReceiptRedesign flag. open loads the receipt through an
 * AsyncOperation, bridges it into the coroutine with awaitResult, and adds the resulting dialog to
 * the child fragment manager with a back stack entry. A failed operation arrives as AsyncException
 * and is shown as an alert instead.
 */
package app.transfers.history

import androidx.fragment.app.FragmentTransaction
import actions.model.Failure
import actions.model.Success
import app.deferred2.AsyncOperation
import app.kid.AlertDialogBuilder
import app.dispatch3.ActorContextKey
import app.transfer.model3.TransferHistoryDetails
import app.transfer.model3.TransferHistoryDetailsBackdrop
import app.transfer.model3.TransferHistoryDetailsReceipt
import app.transfer.model3.TransferReceiptData
import app.chat.model2.AppUtils
import app.analytics13.TransferScreens
import app.platform.CompatImpl as OptionalFlag
import helpers.UiHelpers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment

class TransferDialogOpener(
    private val fragment: HistoryListFragment,
    private val transferId: String
) {

    /**
     * Must run in a coroutine whose context carries ActorContextKey whenever the operation is
     * still pending, because awaitResult subscribes on that actor and the !! throws without it.
     */
    suspend fun open() {
        try {
            val flow = fragment.flow
            // A null flow counts as not redesigned and takes the older receipt path.
            if (flow?.isReceiptRedesign == true) {
                // The transaction is opened before awaiting, so if awaiting throws it is never
                // committed and nothing is added.
                val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
                val details = receiptUrlOperation().awaitResult()
                openRedesignReceiptDialog(details, fragmentTransaction, fragment.flow)
                fragmentTransaction.commit()
            } else {
                val data = fetchTransferReceiptOperation().awaitResult()
                openReceiptDialog(data, fragment.flow)
            }
        } catch (e: AsyncException) {
            // Only AsyncException is caught here, so any other failure propagates to the caller of
            // open.
            AlertDialogBuilder(e.error).show(fragment.context)
        }
    }

    private fun openRedesignReceiptDialog(
        details: TransferHistoryDetails,
        fragmentTransaction: FragmentTransaction,
        flow: TransferFlow?
    ) {
        // Receipt details open a receipt dialog and backdrop details open a backdrop fragment;
        // each is pushed under its own back stack name, so back navigation dismisses it.
        when (details) {
            is TransferHistoryDetailsReceipt -> {
                val dialog = TransferScreens.createReceiptDialog(details, flow?.miniAppName)
                fragmentTransaction.add(dialog, null)
                fragmentTransaction.addToBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag")
            }
            is TransferHistoryDetailsBackdrop -> {
                val backdrop = OptionalFlag.newBackdropFragment(details, flow?.miniAppName)
                fragmentTransaction.add(backdrop, null)
                fragmentTransaction.addToBackStack("kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag")
            }
        }
    }

    /**
     * Unlike the redesign path, this path opens and commits its own transaction only after the
     * data has arrived.
     */
    private fun openReceiptDialog(data: TransferReceiptData, flow: TransferFlow?) {
        val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
        val dialog = HistoryHelper.createReceiptDialog(data, flow?.miniAppName)
        fragmentTransaction.add(dialog, null)
        fragmentTransaction.addToBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag")
        fragmentTransaction.commit()
    }

    // Resumes at once if the operation already finished, otherwise waits for its result.
    private suspend fun <T> AsyncOperation<T>.awaitResult(): T = suspendCoroutine { cont ->
        when (val result = getResult()) {
            is Success<*> -> cont.resume(result.data as T)
            is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
            else -> subscribe(cont.context[ActorContextKey]!!) { state ->
                when (state) {
                    is Success<*> -> cont.resume(state.data as T)
                    is Failure<*> -> cont.resumeWithException(AsyncException(state.error))
                }
            }
        }
    }

    /**
     * Both operations are keyed only by transferId; the redesign path uses this one and the older
     * path the next.
     */
    private fun receiptUrlOperation() = UiHelpers.requestTransferReceipt(transferId)

    private fun fetchTransferReceiptOperation() = AppUtils.fetchTransferReceipt(transferId)

}
