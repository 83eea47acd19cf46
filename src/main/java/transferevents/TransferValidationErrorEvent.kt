package transferevents

/**
 * A transfer's validation-error event under the name TransferProcessFlow logs it by:
 * TransferAnalyticsEvent's 6-argument constructor (analytics data, field, error code, error text,
 * checkout step, type; event 15 with the field), as its SMS-code and account-step validation errors
 * call it.
 */
typealias TransferValidationErrorEvent = app.transfers.analytics.TransferAnalyticsEvent
