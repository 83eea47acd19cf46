package app.amount

import app.transfer.model2.CurrencyModel

/**
 * An account of a transfer as the transfer models carry it: the product id, the account type and
 * the account's currency.
 */
data class AmountModel(
    val productId: String,
    val type: String,
    val currency: CurrencyModel
)
