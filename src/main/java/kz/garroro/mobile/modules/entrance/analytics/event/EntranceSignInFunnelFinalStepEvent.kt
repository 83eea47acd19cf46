/*
 * Builds the final auth_funnel event for a completed sign-in, recording the auth method alias and
 * whether biometric hardware is available.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController

class EntranceSignInFunnelFinalStepEvent(
        authMethod: AnalyticsAuthMethod
) : AnalyticsEvent {

    override val name = "auth_funnel"

    /**
     * FingerprintController is read once, when the event is built, and its flag becomes the string
     * true or false.
     */
    override val parameters: Map<String, String?> = mapOf(
            "step" to EntranceSignInStep.COMPLETED.alias, "auth_method" to authMethod.alias,
            "is_biometrics_available" to (if (FingerprintController.isBiometricHardwareAvailable) "true" else "false")
    )
}
