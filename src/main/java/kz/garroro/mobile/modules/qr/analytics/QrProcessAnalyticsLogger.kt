/*
 * Logs analytics events with a started_from value added, and for errors an error_message taken
 * from the AsyncError's title, else its description, else the default error string.
 */
package kz.garroro.mobile.modules.qr.analytics

import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

class QrProcessAnalyticsLogger constructor(
    val startedFrom: String?
) : AnalyticsImpl() {

    /**
     * Event parameters are added last, so an event's own started_from key replaces the logger's
     * value.
     */
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(mapOf("started_from" to startedFrom) + event.parameters))
    }

    /**
     * Here the logger's keys are added last, so they win over same-named event keys.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        log(event.name, Bundle().addMappedParams(event.parameters + mapOf(
            "started_from" to startedFrom,
            "error_message" to (error.title ?: error.description ?: App.context.getString(R.string.error_default))
        )))
    }

    override val logIntoAmplitude: Boolean get() = true
}
