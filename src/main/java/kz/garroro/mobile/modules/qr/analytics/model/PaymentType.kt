/*
 * Lowercase analytics labels for the kind of QR or remote payment.
 */
package kz.garroro.mobile.modules.qr.analytics.model

internal enum class PaymentType(val alias: String) {
    DYNAMIC("dynamic_qr"),
    STATIC("static_qr"),
    REMOTE("remote_payment")
}
