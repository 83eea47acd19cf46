/*
 * Builds the analytics event for the user's answer to the face verification result alert, with the
 * product and the chosen response.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckResultAlertEvent(
    product: String? = null,
    result: Response? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_result_response"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "response" to result?.alias
    )

    /**
     * Only the aliases reach analytics, so renaming an enum constant does not change the sent
     * value, but changing an alias does.
     */
    enum class Response(val alias: String) {
        RETRY("retry"),
        CANCEL("cancel")
    }
}
