/*
 * Sends analytics events by copying their parameters into a Bundle and logging it under the event
 * name, with an extra error message entry for failures.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics

import android.os.Bundle
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

internal object HistoryBillLogger : AnalyticsImpl() {
    override fun log(event: AnalyticsEvent) {
        log(event.name, Bundle().addMappedParams(params = event.parameters))
    }

    /**
     * Uses the error title, falling back to its description; event parameters are added after it
     * and would win on a clashing key.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        log(
            event.name, Bundle().addMappedParams(
                params = mapOf(
                    "errorMessage" to (error.title ?: error.description)
                ) + event.parameters
            )
        )
    }
}
