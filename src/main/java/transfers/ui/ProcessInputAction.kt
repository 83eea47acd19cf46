/*
 * Sends the origin transfer id to an action URL and shows what the server answers. A response with
 * an alert is passed to the fragment on its actor and its analytics are kept. Otherwise a backdrop
 * dialog is built from the bottom-sheet data and shown once. An AsyncException instead shows an
 * error dialog whose actions go to handleErrorAction. A category event with the amount is logged
 * after any of these paths.
 */
package transfers.ui

import app.analytics.AnalyticsEvent
import app.backdrop.BackDropData
import app.async.await
import app.async.mapResult
import app.backdrop.AlertDialogFactory
import app.di4.ComponentHolder
import app.events.CategoryEvent
import app.kid.AlertDialogBuilder
import app.json.JsonObjectBuilder
import app.network.request.RequestBuilder
import app.transfers.analytics.TransferAnalyticsEvent as Event
import app.ui.dialogs.showDialogOnce
import kz.garroro.core_domain.models.async.AsyncException
import net.jalvovia.HttpResponse2

/**
 * Запрос действия по адресу [actionId] для исходного перевода
 *
 * @param actionId адрес действия
 * @param fragment Фрагмент перевода
 */
internal suspend fun processInputAction(
    actionId: String?,
    fragment: TransferProcessFragment2
) {
    // Filled only in the alert branch. Otherwise the final event carries just the amount.
    var data: Map<String, String> = emptyMap()
    try {
        // Both values must be non-blank. If either is blank no request is made, but the category
        // event is still logged.
        if (actionId?.isNotBlank() == true && fragment.transferDetails?.transferId?.isNotBlank() == true) {
            val originId = fragment.transferDetails?.transferId
            val request = RequestBuilder().apply {
                body(JsonObjectBuilder(null).apply {
                    putNonBlankString("originTransferId", originId)
                })
                url(actionId)
            }.build()
            // Suspends until the response arrives and is deserialized. Exceptions other than
            // AsyncException propagate and skip the final logging.
            val result = ComponentHolder.component.httpClient.executeAsync<HttpResponse2>(request, null)
                .mapResult { it.deserializeJsonAs(TransferRefundValidation.serializer()) }.await()
            val alert = result.alert
            val transferProcess = result.bottomSheetData
            if (alert != null) {
                // The input handling is posted as a task on the fragment's actor rather than run
                // here.
                fragment.actor.postTask {
                    fragment.showMayBeHandleInputData(
                        result
                    )
                }
                data = alert.analyticData
            } else {
                // Missing bottom-sheet data gives empty legal info and actions, so the dialog
                // still opens.
                AlertDialogFactory.newInstance(
                    AnalyticsEvent(
                        BackDropData(
                            legalInfo = transferProcess?.legalInfo
                                ?: emptyList(),
                            actions = transferProcess?.actions
                                ?: emptyMap()
                        )
                    ), analyticsData = fragment.flow?.targetAnalyticData?.startedFrom
                ).showDialogOnce(fragment.childFragmentManager)
            }
        }
    } catch (e: AsyncException) {
        val builder = AlertDialogBuilder(
            title = e.error.title,
            message = e.error.description,
        )
        // A chosen error action is passed together with the error to handleErrorAction.
        builder.setNegativeButton(
            negative = fragment.getString(R.string.common_return_dialog),
            negativeList = e.error.actions,
            actor = fragment.baseActivity?.actor,
            completion = { action -> fragment.handleErrorAction(action, e.error) },
        )
        builder.show(
            fragment.context
        )

        fragment.flow?.logTransfersEvent(
            // Kind 25 ("alert_view", title as alert_text) chosen: app/coroutine/resume/ThankYouCoroutine logs a shown error so.
            Event(
                e.error.title,
                e.error.analyticData,
                25
            )
        )
    }
    val event = CategoryEvent(fragment.transferDetails?.category)
    // The "amount" key overrides any alert key of that name. For example, {"a":"1"} with amount
    // 500 gives {"a":"1","amount":"500"}.
    event.params.addAll(data + ("amount" to fragment.transferDetails?.statusLabel?.transferAmount?.toString()))
    fragment.flow?.logTransfersEvent(event)
}
