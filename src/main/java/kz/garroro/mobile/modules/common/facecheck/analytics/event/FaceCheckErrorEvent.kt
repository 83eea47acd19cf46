/*
 * Builds the analytics event for a failed face verification step, carrying the step, face action,
 * product and a required error message.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckErrorEvent(
    val step: String? = null,
    val faceAction: String? = null,
    val errorMessage: String,
    val product: String? = null,
) : AnalyticsEvent {

    override val name: String = "photoverification_error"

    /**
     * Only errorMessage is required; the other entries may be null, and hyphens in the face action
     * are turned into underscores before sending.
     */
    override val parameters: Map<String, String?> = mapOf(
        "step" to step,
        "face_action" to faceAction?.replace("-", "_", true),
        "error_message" to errorMessage,
        "product" to product
    )
}
