/*
 * Response pairing a source and a target currency with a BigDecimal rate, all three required. Its
 * serializer object builds it through the secondary constructor, passing a bitmask of the fields
 * it read along with nullable values.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package exchangerate

import alipay.AlipayCurrencyResponse
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import java.math.BigDecimal

@Serializable(with = AlipayExchangeRateResponseSerializer::class)
data class AlipayExchangeRateResponse(
    val fromCurrency: AlipayCurrencyResponse,
    val toCurrency: AlipayCurrencyResponse,
    val rate: BigDecimal,
) {
    // Used by the serializer; fails unless all three required fields were read.
    constructor(
        seenFlag: Int,
        fromCurrency: AlipayCurrencyResponse?,
        toCurrency: AlipayCurrencyResponse?,
        rate: BigDecimal?,
    ) : this(
        fromCurrency.also {
            // Mask 7 covers bits 1, 2 and 4; seenFlag 5 (fromCurrency and rate only) gives 5, not
            // 7, so it throws.
            if (7 != (seenFlag and 7)) throwMissingFieldException(seenFlag, 7, AlipayExchangeRateResponseSerializer.descriptor)
        } as AlipayCurrencyResponse,
        toCurrency as AlipayCurrencyResponse,
        rate as BigDecimal,
    )

    companion object
}
