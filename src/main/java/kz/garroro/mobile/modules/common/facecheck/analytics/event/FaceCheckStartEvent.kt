/*
 * Builds the analytics event recorded when face verification starts, with the product as its only
 * parameter.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckStartEvent(
    product: String? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_start"

    /**
     * A null product is kept in the map.
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product
    )
}
