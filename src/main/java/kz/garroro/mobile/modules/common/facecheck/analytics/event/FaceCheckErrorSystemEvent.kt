/*
 * Builds the analytics event for a system-level face verification error, with an optional product
 * and a nullable error message.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckErrorSystemEvent(
    val product: String? = null,
    val errorMessage: String?,
) : AnalyticsEvent {

    override val name: String = "photoverification_sytem_error"

    /**
     * Both values may be null and are passed through unchanged.
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "error_message" to errorMessage
    )
}
