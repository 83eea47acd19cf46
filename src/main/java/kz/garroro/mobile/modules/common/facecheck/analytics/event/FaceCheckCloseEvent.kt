/*
 * Builds the analytics event recorded when face verification is closed, with the product, step and
 * face action as optional parameters.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckCloseEvent(
    product: String? = null,
    stepId: String? = null,
    faceAction: String? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_close"

    /**
     * Arguments left null stay in the map as null values, and each hyphen in the face action
     * becomes an underscore, so "turn-left" is sent as "turn_left".
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "step" to stepId,
        "face_action" to faceAction?.replace("-", "_", true)
    )
}
