/*
 * Lowercase analytics labels for informational QR screens.
 */
package kz.garroro.mobile.modules.qr.analytics.model

enum class QrPage(val alias: String) {
    ACTION_UNAVAILABLE("action_unavailable"),
    HOW_IT_WORKS("how_it_works"),
    UPDATE_REQUIRED("update_required")
}
