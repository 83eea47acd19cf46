/*
 * Logs face-check errors. Each is tagged with the step and action from the latest configure call
 * and the product from initialize, all held in singleton state. The string-based log drops null
 * messages and any message already logged for the current action, then builds a
 * FaceCheckErrorEvent and passes it to the event-based log. That log merges the product, the
 * event's parameters and the step data into one map. The map goes to the base logger, and also to
 * UserX for the password-recovery product when remote config enables UserX. The set of logged
 * errors keeps growing until clearEvents is called.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.FaceCheckStepAnalyticsData
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

internal object FaceCheckProcessErrorAnalyticsLogger : AnalyticsImpl() {

    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    override val logIntoAmplitude = true

    // Error + action keys already logged, to avoid duplicates
    private val events = mutableSetOf<String>()

    private var product: String? = null

    private var faceCheckCloseData = FaceCheckStepAnalyticsData()

    fun initialize(product: String? = null) {
        this.product = product
    }

    fun configure(step: String?, action: String?) {
        faceCheckCloseData = FaceCheckStepAnalyticsData(step, action)
    }

    /**
     * Empties the set of logged errors, so every error and action pair can be logged once more.
     */
    fun clearEvents() {
        events.clear()
    }

    fun log(errorMessage: String?) {
        // The key is plain string concatenation, so "timeout" with action "blink" gives
        // "timeoutblink". A null action adds the text "null". The same message under a different
        // action is logged again.
        if (errorMessage == null || (events.contains(errorMessage + faceCheckCloseData.action))) return
        events.add(errorMessage + faceCheckCloseData.action)
        val event = FaceCheckErrorEvent(
            faceCheckCloseData.step,
            faceCheckCloseData.action,
            errorMessage,
            product
        )
        log(event)
        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(
                event.name,
                HashMap<String, String?>().apply { putAll(event.parameters) }
            )
        }
    }

    override fun log(event: AnalyticsEvent) {
        // In Kotlin map addition the later entries win. So step data replaces event.parameters,
        // and event.parameters replace product, when keys collide.
        super.log(
            event.name,
            Bundle().addMappedParams(
                mapOf("product" to product) + event.parameters + faceCheckCloseData.toMap()
            )
        )
        if ((product == PASSWORD_RECOVERY_PRODUCT) && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(
                event.name,
                HashMap<String, String?>().apply {
                    putAll(mapOf("product" to product) + event.parameters + faceCheckCloseData.toMap())
                }
            )
        }
    }
}
