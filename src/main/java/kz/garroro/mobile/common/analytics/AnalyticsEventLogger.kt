/*
 * Contract for logging analytics by raw name with a Bundle or map, by event object, or as an
 * error, plus an Amplitude-only path.
 */
package kz.garroro.mobile.common.analytics

import android.os.Bundle
import kz.garroro.mobile.core.async.model.AsyncError

interface AnalyticsEventLogger {

    fun log(name: String, bundle: Bundle? = null)

    fun log(name: String, parameters: Map<String, String?>)

    fun log(event: AnalyticsEvent)

    fun logError(event: AnalyticsEvent, error: AsyncError)

    fun logIntoAmplitude(event: AnalyticsEvent)
}
