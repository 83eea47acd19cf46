/*
 * Describes the transfers_validation_error_occurred event, naming the failing field and error text
 * at a checkout step, plus the category, source and prefill flag taken from TransferAnalyticsData.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersValidationErrorOccurredEvent(
    analyticsData: TransferAnalyticsData?,
    field: String?,
    errorText: String?,
    checkoutStep: String
) : AnalyticsEvent {

    override val name: String = "transfers_validation_error_occurred"

    /**
     * A null analyticsData leaves the three transfer entries null, and checkout_step is the only
     * value guaranteed non-null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "transfer_category" to analyticsData?.transferCategory,
        "inner_source" to analyticsData?.innerSource,
        "checkout_step" to checkoutStep,
        "field" to field,
        "error_text" to errorText,
        "card_details_prefilled" to analyticsData?.cardDetailsPrefilled?.toString()
    )

}
