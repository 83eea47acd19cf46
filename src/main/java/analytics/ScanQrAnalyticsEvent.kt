package analytics

/**
 * The QR scanner's analytics events (QrScannerViewModel) under the name it builds them by: the qr
 * product's events of app.analytics14.AnalyticsEvent, whose constructors are the scanner's calls
 * one for one: (17) "es_screen_close_click", (code, 20) "qr_swipe_new_account_list" with "code",
 * (flowId, code, 19) "qr_pay_funnel_scan_qr", (flowId, message, 18) "qr_pay_error" at the scan_qr
 * step, and (Boolean) "qr_pay_flash_click" on/off.
 */
internal typealias ScanQrAnalyticsEvent = app.analytics14.AnalyticsEvent
