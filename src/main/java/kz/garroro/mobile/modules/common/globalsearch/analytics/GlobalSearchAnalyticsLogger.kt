/*
 * Sends global search analytics events through the inherited log(name, Bundle), turning each
 * event's parameter map into a Bundle.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

/**
 * Логгер для отправки аналитики по Global Search модулю
 */
object GlobalSearchAnalyticsLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(event.parameters))
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // The error text is the title, or the description when the title is null. Because
        // event.parameters is added after it, an event key named "errorMessage" would replace this
        // value.
        val params = mapOf(
            "errorMessage" to (error.title ?: error.description)
        ) + event.parameters

        log(event.name, Bundle().addMappedParams(params))
    }
}
