/*
 * A suspend function object that waits for the holder's mini-app transfer request to finish, then
 * launches the transfer flow on rootFlow's flow host with the response attached. It first resolves
 * the navigation host, flow manager and fragment manager from initialFlow, and returns without
 * doing anything if any of them is null. A request that fails with AsyncException is shown as a
 * non-restorable error alert on that fragment manager. The alert's result is routed to an
 * ActionCallback, and the error is then logged through the scope's logger.
 */
package app.parcels

import app.alert.AlertBuilder
import analytics9.TargetAnalyticData
import actions.model.Failure
import actions.model.Success
import actors.Actor
import app.dispatch3.ActorContextElement
import alerts.applyError
import app.sheet.EventDeleter as FlowHosts
import app.flow.async.BaseActivity
import logging.Loggers
import app.model4.EnablableItem as AppOptions
import app.model4.OuterMode
import app.transfer.TransferRequests
import app.transfer.model3.TransferTransactionResponse
import app.ui.dialog.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.navigationHost
import kz.garroro.mobile.transfers.flow.TransferFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class TransferFlowLaunchCoroutine(
    val initialFlow: BaseActivity,
    val holder: AuthTransferMiniAppAction,
    val rootFlow: BaseActivity,
    val options: AppOptions,
    val analytics: TargetAnalyticData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if initialFlow is not a SingleActivity; only null lookups end the call
        // quietly.
        val navigationHost = (initialFlow as SingleActivity).navigationHost()
            ?: return
        val flowManager = navigationHost.flowManager
            ?: return
        val fragmentManager = flowManager.fragmentManager
            ?: return
        try {
            val request = TransferRequests.forMiniApp(holder.getMiniAppName())
            // Resumes at once when the request has already finished, otherwise waits for the actor's callback
            val response: TransferTransactionResponse = suspendCoroutine { continuation ->
                when (val state = request.state()) {
                    is Success<*> -> continuation.resume(state.data as TransferTransactionResponse)
                    is Failure<*> -> continuation.resumeWithException(AsyncException(state.error))
                    else -> {
                        // In the pending case the coroutine context must carry an
                        // ActorContextElement, or the !! throws a NullPointerException that the
                        // AsyncException handler does not catch.
                        val actor = continuation.context[ActorContextElement.Key]!! as Actor
                        // The subscription result goes straight to resumeWith, so a failed result
                        // rethrows its exception at the suspension point.
                        request.subscribe(actor) { continuation.resumeWith(it) }
                    }
                }
            }
            // If rootFlow has no flow host, the response is dropped and no flow is launched.
            FlowHosts.findFlowHost(rootFlow)?.launchFlow<TransferFlow, OuterMode>(
                OuterMode(options),
                false,
                null
            ) {
                it.response = response
            }
        } catch (e: AsyncException) {
            val builder = AlertBuilder()
            builder.applyError(e.error, rootFlow, true)
            builder.setOnCloseListener { }
            builder.restorable = false
            ViewUtils.show(builder.build("alert_request_key"), fragmentManager)
            // The listener uses the same request key as the alert and is attached to the last
            // fragment in the manager at this moment; last() throws if there are no fragments.
            ViewUtils.setResultListener(
                fragmentManager,
                "alert_request_key",
                fragmentManager.fragments.last(),
                ActionCallback(fragmentManager, initialFlow, analytics, 1)
            )
            Loggers.of(scope).onError(e)
        }
    }
}
