/*
 * Builds the analytics event that reports whether face verification succeeded or failed, together
 * with the product.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class FaceCheckResultEvent(
    product: String? = null,
    result: Result? = null
) : AnalyticsEvent {

    override val name: String = "photoverification_result"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "result" to result?.alias
    )

    /**
     * The outcome is sent as "success" or "fail", or as null when no result is passed.
     */
    enum class Result(val alias: String) {
        SUCCESS("success"),
        FAIL("fail")
    }
}
