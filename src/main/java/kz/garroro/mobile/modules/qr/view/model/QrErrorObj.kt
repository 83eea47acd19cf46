package kz.garroro.mobile.modules.qr.view.model

/**
 * Text of the QR bump-error screen; qr_pay_bump_error_view binds label.
 */
data class QrErrorObj(val label: String)
