/*
 * Marks a step reached in the password recovery funnel as an analytics event whose only parameter
 * is the step alias.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep

class EntrancePasswordRecoveryStepEvent(
        checkoutStep: EntrancePasswordRecoveryStep
) : AnalyticsEvent {

    override val name = "password_recovery_funnel"
    override val parameters = mapOf("step" to checkoutStep.alias)
}
