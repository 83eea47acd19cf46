/*
 * Builds the payment_cancel analytics event, mapping the step and optional action to their aliases
 * and adding the service, category and error names.
 */
package kz.garroro.mobile.modules.payments.main.view.history.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Action
import kz.garroro.mobile.modules.payments.main.view.history.analytics.model.Step

internal class HistoryBillAlertEvent(
    step: Step,
    action: Action? = null,
    serviceName: String?,
    categoryName: String?,
    errorMessage: String? = null,
    analyticsData: Map<String, String>
) : AnalyticsEvent {
    override val name: String = "payment_cancel"

    /**
     * Absent values stay as null entries, and analyticsData is added last, so its entries replace
     * any of these five keys it repeats.
     */
    override val parameters: Map<String, String?> = mapOf(
        "step" to step.alias,
        "action" to action?.alias,
        "paymentName" to serviceName,
        "paymentCategory" to categoryName,
        "error_message" to errorMessage
    ) + analyticsData
}
