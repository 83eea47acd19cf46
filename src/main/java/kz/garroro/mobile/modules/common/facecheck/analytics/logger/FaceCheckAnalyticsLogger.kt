/*
 * Sends face-check analytics events through the shared AnalyticsImpl pipeline by turning each
 * event's parameters into a Bundle. One path also copies the event to UserX, and the error path
 * adds an error message taken from the AsyncError. The object holds no state, so its methods can
 * be called in any order.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

internal object FaceCheckAnalyticsLogger: AnalyticsImpl() {

    override val logIntoAmplitude = true

    override fun log(event: AnalyticsEvent) {
        super.log(
            event.name,
            Bundle().addMappedParams(event.parameters)
        )
    }

    /**
     * Unlike log, this also copies the event to UserX, and it checks no product or remote-config
     * flag before doing so.
     */
    fun logWithUserX(event: AnalyticsEvent) {
        super.log(
            event.name,
            Bundle().addMappedParams(event.parameters)
        )
        UserX.addEvent(event.name, HashMap<String, String?>().apply { putAll(event.parameters) })
    }

    /**
     * The error text is the title, or the description when the title is null. Because
     * event.parameters is added after it, an errorMessage key in those parameters replaces it.
     */
    override fun logError(event: AnalyticsEvent, error: AsyncError) {
        super.log(
            event.name,
            Bundle().addMappedParams(
                mapOf("errorMessage" to (error.title ?: error.description)) + event.parameters
            )
        )
    }
}
