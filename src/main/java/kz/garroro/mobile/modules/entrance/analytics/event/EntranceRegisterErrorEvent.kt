/*
 * Describes a sign-up error as an analytics event with the register step alias, the field and the
 * error message; the field and the message may be null.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep

class EntranceRegisterErrorEvent(
    checkoutStep: EntranceRegisterStep,
    field: String?,
    errorMessage: String?
) : AnalyticsEvent {

    override val name = "sign_up_error"
    override val parameters = mapOf("step" to checkoutStep.alias, "field" to field, "error_message" to errorMessage)
}
