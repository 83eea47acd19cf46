/*
 * Disables push through PushComponent. If a logger is present, it logs event 12 and sends it under
 * "push" with its parameters, then reports Success to the callback.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import analytics.events.AnalyticsEvent
import quaribex.PushComponent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import org.koin.android.ext.android.getKoinScope

suspend fun ElveRaFragment.PushStatusEventLoggerA(callback: (Result<Unit>) -> Unit) {
    try {
        getKoinScope().get<PushComponent>().disablePush().getOrThrow()
        flow?.logger?.let { logger ->
            val event = AnalyticsEvent(12, 0)
            logger.logEvent(event)
            logger.sendEvent("push", event.parameters.asMap(), false)
        }
        callback(Success(Unit))
    } catch (e: AsyncException) {
        // On AsyncException the error is shown and passed to the callback as Failure; no event is
        // sent because the throw happens first.
        val error = e.error
        showAsyncError(error)
        callback(Failure(error))
    }
}
