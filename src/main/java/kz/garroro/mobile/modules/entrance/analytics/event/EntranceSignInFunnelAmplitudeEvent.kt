/*
 * Builds a sign-in analytics event under a name the caller gives, with the auth method alias plus
 * optional extra parameters.
 */
package kz.garroro.mobile.modules.entrance.analytics.event

import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.analytics.AnalyticsEvent

class EntranceSignInFunnelAmplitudeEvent(
    override val name: String,
    private val authMethod: AnalyticsAuthMethod,
    private val params: Map<String, String?>?
) : AnalyticsEvent {

    override val parameters = putParameters()

    private fun putParameters(): Map<String, String?> {
        val parameters = mutableMapOf<String, String?>()
        parameters["auth_method"] = authMethod.alias
        // Extras are copied last, so an extra auth_method key replaces the alias; null params
        // leaves only auth_method.
        if (params != null) {
            for (entry in params) {
                parameters[entry.key] = entry.value
            }
        }
        return parameters
    }
}
