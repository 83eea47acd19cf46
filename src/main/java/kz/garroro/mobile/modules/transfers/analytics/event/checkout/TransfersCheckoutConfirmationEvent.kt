/*
 * Analytics event for the checkout confirmation step. It forwards the same eight fields from
 * TransferAnalyticsData as the other full checkout events, so a null data object produces a
 * parameter map whose values are all null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersCheckoutConfirmationEvent(analyticsData: TransferAnalyticsData?) : TransfersCheckoutBaseEvent(
    transferCategory = analyticsData?.transferCategory,
    innerSource = analyticsData?.innerSource,
    method = analyticsData?.method,
    transferType = analyticsData?.transferType,
    startedFrom = analyticsData?.startedFrom,
    inputCurrency = analyticsData?.inputCurrency,
    transferCurrency = analyticsData?.transferCurrency,
    cardDetailsPrefilled = analyticsData?.cardDetailsPrefilled
) {
    override val name: String = "transfers_checkout_confirmation"
}
