/*
 * Two client kinds, each with a lowercase alias; fromStringValue maps only the exact string
 * "wallet" to WALLET, and null or any other text to CUSTOMER.
 */
package kz.garroro.mobile.modules.entrance.analytics.model

enum class EntranceClientType(
    val alias: String,
) {
    WALLET(alias = "wallet"),
    CUSTOMER(alias = "customer");

    companion object {
        fun fromStringValue(name: String?) : EntranceClientType {
            return when(name) {
                "wallet" -> WALLET
                else -> CUSTOMER
            }
        }
    }
}
