/*
 * Builds the analytics event for one app update step and flattens its fields into a string
 * parameter map.
 */
package kz.garroro.mobile.core.update.analytics.model

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class UpdateAnalyticEvent(
    val step: String?,
    val type: String?,
    val build: Int,
    val source: String?,
    val errorMessage: String? = null
) : AnalyticsEvent {

    override val name = "mob_app_update"

    override val parameters: Map<String, String?> = mutableMapOf<String, String?>().apply {
        put("step", step)
        put("type", type)
        put("build", build.toString())
        put("source", source)
        // The errorMessage key is left out when it is null, while a null step, type or source
        // still stays as a key with a null value.
        errorMessage?.let { put("errorMessage", it) }
    }

    override fun toString(): String = parameters.toString()
}
