/*
 * Logs the face-check close event using the step and action from the latest configure call and the
 * product from initialize. These values live in singleton state and stay until they are
 * overwritten. The no-argument log builds a FaceCheckCloseEvent from that state and passes it to
 * the event-based log. Each path copies the event to UserX only for the password-recovery product
 * and only when remote config enables UserX.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckCloseEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.FaceCheckStepAnalyticsData
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

internal object FaceCheckProcessCloseAnalyticsLogger: AnalyticsImpl() {

    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    override val logIntoAmplitude = true

    /**
     * Until configure runs, log uses whatever defaults the no-argument FaceCheckStepAnalyticsData
     * constructor gives.
     */
    private var faceCheckCloseData = FaceCheckStepAnalyticsData()

    private var product: String? = null

    fun initialize(product: String? = null) {
        this.product = product
    }

    fun log() {
        // Hyphens in the action become underscores, so "look-up" becomes "look_up". A null action
        // stays null.
        val event = FaceCheckCloseEvent(
            product,
            faceCheckCloseData.step,
            faceCheckCloseData.action?.replace("-", "_", true)
        )
        log(event)
        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(event.name, HashMap<String, String?>().apply { putAll(event.parameters) })
        }
    }

    override fun log(event: AnalyticsEvent) {
        super.log(
            event.name,
            Bundle().addMappedParams(event.parameters)
        )
        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(event.name, HashMap<String, String?>().apply { putAll(event.parameters) })
        }
    }

    /**
     * This replaces the whole record, so a null argument clears the earlier value instead of
     * keeping it.
     */
    fun configure(step: String?, action: String?) {
        faceCheckCloseData = FaceCheckStepAnalyticsData(step, action)
    }
}
