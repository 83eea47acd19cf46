/*
 * Describes the transfers_service_error_occurred event, combining the error code and text and the
 * checkout step with the category, source and prefill flag read from TransferAnalyticsData.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersServiceErrorOccurredEvent(
    analyticsData: TransferAnalyticsData?,
    errorCode: String?,
    errorText: String?,
    checkoutStep: String
) : AnalyticsEvent {

    override val name: String = "transfers_service_error_occurred"

    /**
     * When analyticsData is null, the category, source and prefill entries are null, while
     * checkout_step and the error entries are still set.
     */
    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to analyticsData?.transferCategory,
        "inner_source" to analyticsData?.innerSource,
        "checkout_step" to checkoutStep,
        "error_code" to errorCode,
        "error_text" to errorText,
        "card_details_prefilled" to analyticsData?.cardDetailsPrefilled?.toString()
    )

}
