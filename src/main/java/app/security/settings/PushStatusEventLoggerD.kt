/*
 * Turns push on through setPushOn, sends an analytics event built from true and 21 when the flow
 * is present, and reports Success to the callback.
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

suspend fun ElveRaFragment.PushStatusEventLoggerD(callback: (Result<Unit>) -> Unit) {
    try {
        getKoinScope().get<PushComponent>().setPushOn().getOrThrow()
        flow?.sendAnalyticsEvent(AnalyticsEvent(true, 21))
        callback(Success(Unit))
    } catch (e: AsyncException) {
        // A failing call shows the error, reports it as Failure and sends no event.
        val error = e.error
        showAsyncError(error)
        callback(Failure(error))
    }
}
