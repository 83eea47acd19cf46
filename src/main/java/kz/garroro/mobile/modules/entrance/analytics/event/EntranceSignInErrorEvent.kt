/*
 * Describes a sign-in error as the auth_error analytics event, with the sign-in step alias and an
 * error message that may be null.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep

class EntranceSignInErrorEvent(
    checkoutStep: EntranceSignInStep,
    errorMessage: String?
) : AnalyticsEvent {

    override val name = "auth_error"
    override val parameters = mapOf("step" to checkoutStep.alias, "error_message" to errorMessage)
}
