/*
 * Describes a password recovery error as an analytics event that carries the step alias, the field
 * and the error message.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep

class EntrancePassRecoveryErrorEvent(
    checkoutStep: EntrancePasswordRecoveryStep,
    field: String?,
    errorMessage: String?
) : AnalyticsEvent {

    override val name = "password_recovery_error"
    /**
     * A null field or message stays in the map as a null value.
     */
    override val parameters = mapOf("step" to checkoutStep.alias, "field" to field, "error_message" to errorMessage)
}
