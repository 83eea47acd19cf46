package transferevents

/**
 * The fee details screen's view event under the name TransferProcessFlow.showFeeDetailsFragment logs it by:
 * TransferAnalyticsEvent's (event type, identMethod) form, type 4 being "transfers_fee_view".
 */
typealias FeeDetailsOpenedEvent = app.transfers.analytics.TransferAnalyticsEvent
