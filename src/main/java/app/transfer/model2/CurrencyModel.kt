/*
 * Pair of currency symbol and code, either of which may be null.
 */
package app.transfer.model2

data class CurrencyModel(
    val symbol: String?,
    val code: String?
)
