/*
 * Analytics event named AppReview whose single process parameter carries the lowercase alias of
 * the flow that requested the review.
 */
package kz.garroro.mobile.common.appreview.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class AppReviewEvent(val process: Process) : AnalyticsEvent {

    override val name = "AppReview"
    override val parameters = mapOf("process" to process.alias)

    enum class Process(val alias: String) {
        PAYMENTS("payments"),
        TRANSFERS("transfers");
    }
}
