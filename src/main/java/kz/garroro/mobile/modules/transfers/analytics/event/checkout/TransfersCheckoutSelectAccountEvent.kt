/*
 * Analytics event for choosing an account at checkout. The method comes from the separate
 * argument, not from analyticsData, and the transfer type and both currencies stay null through
 * the base defaults.
 */
package kz.garroro.mobile.modules.transfers.analytics.event.checkout

import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData

class TransfersCheckoutSelectAccountEvent(analyticsData: TransferAnalyticsData?, method: String?) : TransfersCheckoutBaseEvent(
    transferCategory = analyticsData?.transferCategory,
    innerSource = analyticsData?.innerSource,
    method = method,
    startedFrom = analyticsData?.startedFrom,
    cardDetailsPrefilled = analyticsData?.cardDetailsPrefilled
) {
    override val name: String = "transfers_checkout_select_account"
}
