/*
 * Serializable currency pair holding a symbol and a code, both required.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable
data class AlipayCurrencyResponse(
    val symbol: String,
    val code: String,
) {
    companion object
}
