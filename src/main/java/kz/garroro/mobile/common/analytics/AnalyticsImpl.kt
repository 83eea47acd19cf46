/*
 * Sends events to Firebase Analytics and also to Amplitude when the open logIntoAmplitude flag is
 * overridden to true. The explicit logIntoAmplitude(event) method sends to Amplitude regardless of
 * the flag. Both SDK instances are fetched when a logger is constructed, so the application
 * context must already be available then.
 */
package kz.garroro.mobile.common.analytics

import android.os.Bundle
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams
import kz.garroro.mobile.utils.toJSONObject
import kz.garroro.mobile.utils.json.toJSON

open class AnalyticsImpl : AnalyticsEventLogger {

    /**
     * Defaults to false, so plain instances log only to Firebase; subclasses override it to add
     * Amplitude.
     */
    open val logIntoAmplitude = false

    private val analytics = FirebaseAnalytics.getInstance(App.context)
    private val amplitudeAnalytics = Amplitude.getInstance()

    override fun log(event: AnalyticsEvent) {
        analytics.logEvent(event.name, Bundle().addMappedParams(event.parameters))
        if (logIntoAmplitude) amplitudeAnalytics.logEvent(event.name, event.parameters.toJSON())
    }

    override fun log(name: String, parameters: Map<String, String?>) {
        analytics.logEvent(name, Bundle().addMappedParams(parameters))
        if (logIntoAmplitude) amplitudeAnalytics.logEvent(name, parameters.toJSON())
    }

    override fun log(name: String, bundle: Bundle?) {
        analytics.logEvent(name, bundle)
        // A null bundle yields null Amplitude properties through the safe call.
        if (logIntoAmplitude) amplitudeAnalytics.logEvent(name, bundle?.toJSONObject())
    }

    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        // Uses the error title, falling back to its description; map addition keeps the right side
        // on a key clash, so this replaces any existing errorMessage parameter.
        log(event.name, event.parameters + mapOf("errorMessage" to (error.title
                ?: error.description)))
    }

    override fun logIntoAmplitude(event: AnalyticsEvent) {
        amplitudeAnalytics.logEvent(event.name, event.parameters.toJSON())
    }
}
