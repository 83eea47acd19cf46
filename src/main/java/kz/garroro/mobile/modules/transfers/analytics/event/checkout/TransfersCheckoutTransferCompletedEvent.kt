/*
 * Analytics event sent when a checkout transfer completes. Besides the eight common fields, it
 * reports the data's sentMessage and a details link passed in separately. The link is therefore
 * reported even when analyticsData is null, while every other value then becomes null.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersCheckoutTransferCompletedEvent(
    analyticsData: TransferAnalyticsData?,
    transferDetailsLink: String?
) : TransfersCheckoutBaseEvent(
    transferCategory = analyticsData?.transferCategory,
    innerSource = analyticsData?.innerSource,
    method = analyticsData?.method,
    transferType = analyticsData?.transferType,
    startedFrom = analyticsData?.startedFrom,
    inputCurrency = analyticsData?.inputCurrency,
    transferCurrency = analyticsData?.transferCurrency,
    cardDetailsPrefilled = analyticsData?.cardDetailsPrefilled,
    sentMessage = analyticsData?.sentMessage,
    transferDetailsLink = transferDetailsLink,
) {
    override val name: String = "transfers_checkout_transfer_completed"
}
