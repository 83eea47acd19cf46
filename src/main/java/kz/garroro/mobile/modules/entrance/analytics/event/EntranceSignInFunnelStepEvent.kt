/*
 * Builds an auth_funnel event for any sign-in step, carrying only the step alias, without the
 * final step's auth method.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep

class EntranceSignInFunnelStepEvent(
    checkoutStep: EntranceSignInStep
) : AnalyticsEvent {

    override val name = "auth_funnel"
    override val parameters = mapOf("step" to checkoutStep.alias)
}
