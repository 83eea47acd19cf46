/*
 * Lowercase analytics labels for how much bonus a payment used.
 */
package kz.garroro.mobile.modules.qr.analytics.model

enum class BonusUsage(val alias: String) {
    NO("no"),
    PARTIALLY("partially"),
    FULLY("fully")
}
