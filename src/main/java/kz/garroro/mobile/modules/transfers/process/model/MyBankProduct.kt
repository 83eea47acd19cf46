/*
 * Maps a URL to a bank product type, giving NO_PRODUCT for URLs that UrlWrap does not trust or
 * that contain none of the known path segments.
 */
package kz.garroro.mobile.modules.transfers.process.model

import kz.garroro.mobile.utils.UrlWrap

enum class MyBankProduct(val productType: String) {
    GOLD("Gold"), DEPOSIT("Deposit"), CREDIT_CARD("CreditCard"), WALLET("Wallet"),
    NO_PRODUCT("");
    companion object {
        const val MY_BANK_PRODUCT = "myBankProduct"

        fun fromUrl(url: String): MyBankProduct {
            val urlWrap = UrlWrap.wrap(url)

            if (!urlWrap.isTrusted(null)) return NO_PRODUCT

            val u = url.lowercase()
            // Checks run in order on the lowercased URL, so a URL containing both /gold and
            // /deposit yields GOLD.
            return when {
                u.contains("/gold") -> GOLD
                u.contains("/deposit") -> DEPOSIT
                u.contains("/creditcard") -> CREDIT_CARD
                u.contains("/wallet") -> WALLET
                else -> NO_PRODUCT
            }
        }
    }
}
