/*
 * Analytics labels for offers, inferred from substrings of a URL.
 */
package kz.garroro.mobile.modules.qr.analytics.model

internal enum class QrProduct(val alias: String) {
    OFFER_RED("offer_red"),
    OFFER_GOLD("offer_gold"),
    OFFER_LOAN("offer_loan"),
    OFFER_CAMPAIGN("offer_campaign");

    companion object {
        fun fromStringValue(url: String): QrProduct? {
            var result: QrProduct? = null
            // The checks run in this order and are case-sensitive. A URL containing both "red" and
            // "gold" therefore yields OFFER_RED, and a URL with no match yields null.
            result = when {
                url.contains("bank-offer") -> OFFER_CAMPAIGN
                url.contains("kaspipay") -> OFFER_LOAN
                url.contains("red") -> OFFER_RED
                url.contains("gold") -> OFFER_GOLD
                else -> null
            }

            return result
        }
    }
}
