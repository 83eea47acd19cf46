/*
 * Builds the analytics event recorded when face verification finishes, with the product as its
 * only parameter.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckFinishEvent(
    product: String? = null,
) : AnalyticsEvent {

    override val name: String = "photoverification_finish"

    /**
     * The product entry is present even when null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
    )
}
