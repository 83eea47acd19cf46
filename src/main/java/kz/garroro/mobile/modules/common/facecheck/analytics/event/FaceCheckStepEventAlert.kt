/*
 * Builds the analytics event for an alert shown during a face verification step, naming it after
 * the step and reporting the user's response.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckStepEventAlert(
    stepName: String,
    product: String? = null,
    faceAction: String? = null,
    response: Response? = null
) : AnalyticsEvent {

    /**
     * For step name "smile" the name is "photoverification_smile_alert"; the step name is not
     * altered.
     */
    override val name: String = "photoverification_${stepName}_alert"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "face_action" to faceAction?.replace("-", "_", true),
        "response" to response?.serverValue
    )

    /**
     * Each response is sent through its serverValue string: "retry", "close" or "ok".
     */
    enum class Response(val serverValue: String) {
        RETRY("retry"),
        CLOSE("close"),
        OK("ok")
    }
}
