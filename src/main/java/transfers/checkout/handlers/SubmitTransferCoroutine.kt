/*
 * Submits a validated transfer and routes the outcome into a TransferProcessDialog. The request to
 * TransferService is wrapped in suspendCoroutine. On success, the flow either opens its ecom check
 * dialog with the updated transaction data or finishes the dialog with a JSON actionStatus. An
 * AsyncException is turned into a bottom sheet, a try-again dialog or a plain alert depending on
 * its code, and each such failure is then logged to the flow's logger.
 */
package transfers.checkout.handlers

import actions.model.Failure
import actions.model.Success
import app.analytics.AnalyticsEvent
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.kid.AlertDialogBuilder
import app.transfer.model3.TransactionData
import app.transfer.model3.TransferTransactionResponse
import app.blocks3.BackdropDataState
import app.backdrop.AlertDialogFactory
import kz.garroro.core_domain.models.async.AsyncException
import org.json.JSONObject
import transfer.TransferService
import app.blocks3.BackDropData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun submitTransfer(
    params: TransactionData,
    fragment: TransferProcessDialog,
    sourceId: String
) {
    val transferId = params.validationResult.transferId
    val actionData = params.transactionActionData
    // Without action data or an endpoint, the function returns silently: nothing is sent and the
    // dialog is not updated.
    if (actionData == null) {
        return
    }
    val transactionEndpoint = actionData.endpoint
    if (transactionEndpoint == null) {
        return
    }
    try {
        val result: TransferTransactionResponse = suspendCoroutine<TransferTransactionResponse> {
            continuation ->
            val res = TransferService.sendRequest(
                transferId,
                null,
                null,
                params.validationResult.sourceCardCVV,
                transactionEndpoint,
                actionData.requestParams,
                false
            )
            // An already settled result resumes at once. Otherwise the continuation waits on a
            // subscription run on the ActivityTaskScheduler taken from the coroutine context, so
            // the caller must run with an ActorContextElement holding one, or the !! throws.
            when (val state = res.getResult()) {
                is Success<*> -> continuation.resume(state.data as TransferTransactionResponse)
                is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                else -> res.subscribe(continuation.context[ActorContextElement]!! as ActivityTaskScheduler, { state ->
                    if (state is Success<*>) {
                        continuation.resume(
                            state.data as TransferTransactionResponse
                        )
                    } else {
                        continuation.resumeWithException(
                            AsyncException((state as Failure<*>).error)
                        )
                    }
                })
            }

            Unit
        }

        // The response is stamped with the validation's transferId before it is merged into the
        // transaction data.
        val transactionResult = result.copy(transferId = params.validationResult.transferId)
        val updatedTransactionData = params.withTransactionResult(transactionResult)

        val emitentUrl = transactionResult.ecomInfo?.emitentUrl
        // With an emitentUrl, the flow shows its ecom check dialog using sourceId as presentMode,
        // and the dialog is not finished here.
        if (emitentUrl != null) {
            fragment.flow?.showEcommCheckDialog(
                transactionData = updatedTransactionData,
                presentMode = sourceId
            )
            return
        }

        fragment.finishWithResult(
            JSONObject().apply {
                put("actionStatus", transactionResult.actionStatus)
            }.toString()
        )
    } catch (e: AsyncException) {
        fragment.showProcessing()
        val code = e.error.code
        if (code == "BOTTOM_SHEET") {
            // BOTTOM_SHEET errors build backdrop data from the error's ext. If ext is null or the
            // factory returns null, a plain alert is shown instead.
            val ca = e.error.ext?.let {
                BackDropData.FACTORY.invoke(it)
            }
            if (ca == null) {
                fragment.requireContext().let {
                    AlertDialogBuilder(content = e.error).show(it)
                }
            } else {
                val dialog = AlertDialogFactory.create(BackdropDataState(ca))
                fragment.flow?.flowManager?.executeTransaction(
                    CheckoutFlowStarter(
                        flowRequest = dialog,
                        opcode = 1
                    )::invoke
                )
            }
        } else if (code == "PROCESS_FAILURE") {
            val dialog = AlertDialogBuilder(content = e.error)
            // PROCESS_FAILURE adds a try-again button with a null handler.
            dialog.addButton(fragment.getString(new_home.R.string.try_again), null)
            dialog.show(fragment.requireContext())
        } else {
            fragment.requireContext().let {
                AlertDialogBuilder(content = e.error).show(it)
            }
        }
        // Every error code is logged, with the error title as text and a fixed checkout step name.
        fragment.flow?.logger?.onResult(
            AnalyticsEvent(
                account = fragment.flow?.transferAnalyticsData,
                errorCode = code,
                errorText = e.error.title,
                checkoutStep = "transfers_checkout_confirmation",
                type = fragment.flow?.transferViewType
            )
        )
        fragment.showProcessing()
    }
}
