/*
 * Builds an analytics event whose name is derived from a step name, with the product and face
 * action as parameters.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckStepEvent(
    stepName: String,
    product: String? = null,
    faceAction: String? = null
) : AnalyticsEvent {

    /**
     * The step name is inserted unchanged, so "smile" gives "photoverification_smile"; hyphens are
     * not replaced here.
     */
    override val name: String = "photoverification_$stepName"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "face_action" to faceAction?.replace("-", "_", true)
    )
}
