/*
 * Logs face-check step progress for one product, which initialize stores in singleton state. Call
 * initialize before log so that events carry the product. The step-based log builds a
 * FaceCheckStepEvent and sends it through the event-based log. That log puts the product in front
 * of the parameters and also copies the event to UserX for the password-recovery product when
 * remote config enables UserX. Consecutive calls with the same face action produce only one event.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStepEvent
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

internal object FaceCheckProcessAnalyticsLogger: AnalyticsImpl() {

    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    override val logIntoAmplitude = true

    private var product: String? = null

    private var faceAction: String? = null

    fun initialize(product: String? = null) {
        this.product = product
    }

    /**
     * Only the previous face action is stored, so a call is compared with the call just before it.
     * log("a", "blink") then log("b", "blink") sends one event, while blink, smile, blink sends
     * three. Because the field starts as null, a first call with a null action is skipped.
     */
    fun log(step: String, faceAction: String?) {
        // Skip repeated logging of the same face action
        if (this.faceAction == faceAction) return
        this.faceAction = faceAction
        // Hyphens in the action become underscores, so "turn-left" is sent as "turn_left".
        val event = FaceCheckStepEvent(
            step,
            product,
            faceAction?.replace("-", "_", true)
        )
        log(event)
        if (this.product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(event.name, HashMap<String, String?>().apply { putAll(event.parameters) })
        }
    }

    override fun log(event: AnalyticsEvent) {
        // The product entry comes first in the map, so a product key inside event.parameters
        // replaces it.
        super.log(
            event.name,
            Bundle().addMappedParams(mapOf("product" to product) + event.parameters)
        )
        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled()) {
            UserX.addEvent(
                event.name,
                hashMapOf("product" to product).apply { putAll(event.parameters) }
            )
        }
    }

}
