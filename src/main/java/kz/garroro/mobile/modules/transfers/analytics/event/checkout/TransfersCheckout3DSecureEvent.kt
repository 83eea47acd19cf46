/*
 * Analytics event reported at the 3-D Secure step of checkout; it copies eight transfer fields
 * from the shared analytics data into the base checkout event, and a null data object gives
 * all-null parameters.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersCheckout3DSecureEvent(analyticsData: TransferAnalyticsData?) : TransfersCheckoutBaseEvent(
    transferCategory = analyticsData?.transferCategory,
    innerSource = analyticsData?.innerSource,
    method = analyticsData?.method,
    transferType = analyticsData?.transferType,
    startedFrom = analyticsData?.startedFrom,
    inputCurrency = analyticsData?.inputCurrency,
    transferCurrency = analyticsData?.transferCurrency,
    cardDetailsPrefilled = analyticsData?.cardDetailsPrefilled
) {
    override val name: String = "transfers_checkout_3d_secure"
}
