/*
 * A singleton logger that sends events as name plus Bundle, and adds an error message parameter
 * when an event is logged with an AsyncError.
 */
package kz.garroro.mobile.modules.payments.common.analytics.logger

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

object PaymentsLogger : AnalyticsImpl() {

    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // The message is the error title, or the description when the title is null; since Map
        // plus lets the right side win, an event parameter named errorMessage would replace it.
        log(event.name, Bundle().addMappedParams(mapOf("errorMessage" to (error.title ?: error.description)) + event.parameters))
    }
}
