/*
 * Builds the analytics event for camera permission handling, where each parameter is an optional
 * enum turned into its alias string, plus the product.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckPermissionEvent(
    action: CameraAccessAction? = null,
    alertType: AlertType? = null,
    product: String? = null,
    response: Response? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_camera_access"

    /**
     * Any argument left null is sent as a null value, so callers set only the fields that apply to
     * a request or to a response.
     */
    override val parameters: Map<String, String?> = mapOf(
        "action" to action?.alias,
        "alert_type" to alertType?.alias,
        "product" to product,
        "response" to response?.alias
    )

    /**
     * Tells whether the event records asking for camera access or the user's answer.
     */
    enum class CameraAccessAction(val alias: String) {
        REQUEST("request"),
        RESPONSE("response")
    }

    /**
     * Sends "system" for ALERT and "custom" for ALERT_CUSTOM.
     */
    enum class AlertType(val alias: String) {
        ALERT("system"),
        ALERT_CUSTOM("custom")
    }

    /**
     * The answer the user gave, sent as a lowercase alias.
     */
    enum class Response(val alias: String) {
        YES("yes"),
        NO("no"),
        CANCEL("cancel"),
        SETTINGS("settings")
    }
}
