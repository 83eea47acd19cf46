/*
 * Marks a step reached in the sign-up funnel as an analytics event whose only parameter is the
 * step alias.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep

class EntranceRegisterFunnelStepEvent(
        checkoutStep: EntranceRegisterStep
) : AnalyticsEvent {

    override val name = "sign_up_funnel"
    override val parameters = mapOf("step" to checkoutStep.alias)
}
