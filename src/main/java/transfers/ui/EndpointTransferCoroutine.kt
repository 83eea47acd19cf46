/*
 * Posts the receipt's transfer id to a refund endpoint and reacts to the parsed
 * TransferRefundValidation. When an alert comes back, a ResultAction is posted to the fragment's
 * actor. Otherwise a bottom sheet is shown, built from the bottom-sheet data. An AsyncException
 * shows an error dialog keyed "ASYNC_CATCH_ERROR" and logs an error event. After any of these
 * paths, and also when the endpoint or transfer id is blank, a transfer analytics event with the
 * receipt title and amount is logged; other exceptions skip it.
 */
package transfers.ui

import actions.model.Failure
import actions.model.Success
import alerts.applyError
import app.alert.AlertBuilder
import app.analytics.AnalyticsEvent
import app.analytics.event2.AnalyticsEvent as ErrorAnalyticsEvent
import app.blocks3.BackDropData
import app.blocks3.BackdropDataState
import app.di4.ComponentHolder
import app.ui.dialog.ViewUtils as DialogUtils
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.async.mapResult
import app.holder2.PayloadHolder
import app.json.JSObject
import app.masking.ViewUtils
import app.backdrop.AlertDialogFactory
import app.tasks.ResultAction
import app.user.session.ContinuationResumer
import kz.garroro.core_domain.models.async.AsyncException
import transfer.model.TransferRefundValidation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class EndpointTransferCoroutine(
    private val endPoint: String?,
    private val fragment: TransferProcessFragment
) {
    suspend fun run() {
        // Filled only in the alert branch, so the bottom-sheet, error and skipped paths log just
        // the amount.
        var params: Map<String, Any?> = emptyMap()
        if (!endPoint.isNullOrBlank()) {
            val originalTransferId: String? = fragment.receiptData?.transferId
            if (!originalTransferId.isNullOrBlank()) {
                try {
                    // The component is lateinit, so reading it before assignment throws
                    // UninitializedPropertyAccessException, which this catch does not handle.
                    val component = ComponentHolder.component
                    val payload = PayloadHolder()
                    val tertiaryJS = JSObject(null as String?)
                    tertiaryJS.putString("originTransferId", fragment.receiptData?.transferId)
                    payload.primary = tertiaryJS
                    payload.setUrl(endPoint)
                    val request = payload.buildRequest()
                    // The parse runs on the task's result, which is why the awaited value can be
                    // cast to TransferRefundValidation below.
                    val task = component.httpClient.executeAsync<Any?>(request, null)
                        .mapResult { TransferRefundValidation.parse(it) }
                    // Waits for the task: resumes at once when it has finished, otherwise subscribes on the current actor.
                    val response = suspendCoroutine<Any?> { continuation ->
                        when (val state = task.currentState()) {
                            is Success<*> -> continuation.resume(state.data)
                            is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                            else -> {
                                // run needs a coroutine context carrying an ActorContextElement;
                                // without one this throws NullPointerException.
                                val actor = continuation.context[ActorContextElement]!!
                                task.subscribe(actor, ContinuationResumer(continuation, 8))
                            }
                        }
                    } as TransferRefundValidation

                    // An alert takes priority, so the bottom sheet is shown only when the alert is
                    // null.
                    val data = response.alert
                    if (data != null) {
                        (fragment.actor as ActivityTaskScheduler).postTask(ResultAction(3, fragment, response))
                        params = data.analyticsData
                    } else {
                        val errorInfo = response.bottomSheetData
                        // Missing bottom-sheet data still shows a sheet, with no items and empty
                        // analytics, rather than skipping it.
                        val items = errorInfo?.items ?: emptyList()
                        val extras = errorInfo?.analyticsData ?: emptyMap()
                        // The first commit's trailing 1 (ErrorContent(items, extras, 1)) fits no
                        // BackDropData parameter (read as the default mask leaving urlPatterns out).
                        val contentSource = BackdropDataState(BackDropData(items, extras))
                        // Null when the fragment has no flow or no target analytic data.
                        val startedFrom = fragment.stateSaver?.targetAnalyticData?.startedFrom
                        val sheet = AlertDialogFactory.create(contentSource, null, null, startedFrom, null)
                        DialogUtils.show(sheet, fragment.childFragmentManager)
                    }
                } catch (e: AsyncException) {
                    val builder = AlertBuilder()
                    val context = fragment.requireContext()
                    val error = e.error
                    builder.applyError(error, context, true)
                    // This key matches the result listener registered in
                    // TransferProcessFragment.onViewCreated.
                    val dialog = builder.build("ASYNC_CATCH_ERROR")
                    ViewUtils.showDialog(dialog, fragment.childFragmentManager)
                    val errorEvent = ErrorAnalyticsEvent(error.title, error.parameters, 1)
                    fragment.stateSaver?.logTransfersEvent(errorEvent)
                }
            }
        }

        val event = AnalyticsEvent(fragment.receiptData?.title)
        val amount = fragment.receiptData?.foreignAmount?.amount?.toString()
        // The amount pair is added last, so it overrides any "amount" key in params. For example,
        // params {type=x} with amount "150.0" gives {type=x, amount=150.0}, and a missing amount
        // puts a null under "amount".
        event.parameters.putAll(params.plus(Pair("amount", amount)))
        fragment.stateSaver?.logTransfersEvent(event)
    }
}
