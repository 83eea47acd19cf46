/*
 * Builds the analytics event for the face verification introduction screen, reporting the product
 * and the camera access state.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.CameraAccess

internal class FaceCheckIntroductionEvent(
    product: String? = null,
    cameraAccess: CameraAccess? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_intro"

    /**
     * Camera access is sent as its alias string, or as null when no state was given.
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "camera_access" to cameraAccess?.alias
    )
}
