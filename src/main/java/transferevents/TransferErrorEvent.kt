package transferevents

/**
 * A transfer's error event under the name the transfer screens log it by: TransferAnalyticsEvent,
 * whose 5-argument validation-error constructor is TransferProcessFlow's and ActionClickListener's
 * call (analytics data, code, text, checkout step, type), and whose 4-argument alert form is the
 * process screen's error-alert button (ActionDispatcher 13).
 */
typealias TransferErrorEvent = app.transfers.analytics.TransferAnalyticsEvent
