/*
 * Analytics event for the SMS confirmation step of checkout. It is built from the same eight
 * TransferAnalyticsData fields as the 3-D Secure and confirmation events, and every value is null
 * when no data object is given.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersCheckoutSmsConfirmationEvent(analyticsData: TransferAnalyticsData?) : TransfersCheckoutBaseEvent(
    transferCategory = analyticsData?.transferCategory,
    innerSource = analyticsData?.innerSource,
    method = analyticsData?.method,
    transferType = analyticsData?.transferType,
    startedFrom = analyticsData?.startedFrom,
    inputCurrency = analyticsData?.inputCurrency,
    transferCurrency = analyticsData?.transferCurrency,
    cardDetailsPrefilled = analyticsData?.cardDetailsPrefilled
) {
    override val name: String = "transfers_checkout_sms_confirmation"
}
