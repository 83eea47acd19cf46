/*
 * Builds the set_quick_auth analytics event, whose only parameter, auth_method, holds the alias of
 * the given auth method.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent

class EntranceSetQuickAuth(
    authMethod: AnalyticsAuthMethod
) : AnalyticsEvent {

    override val name = "set_quick_auth"
    override val parameters: Map<String, String?> = mapOf(
        "auth_method" to authMethod.alias
    )
}
