/*
 * Request body with two required strings, a currency pair and a quote price, handled by its own
 * serializer object, which builds it through the secondary constructor from a presence bitmask and
 * nullable values.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package exchangerate

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = AlipayExchangeRateRequestSerializer::class)
data class AlipayExchangeRateRequest(
    val currencyPair: String,
    val quotePrice: String,
) {
    // Used by the serializer; fails unless both required fields were read.
    constructor(seenFlag: Int, currencyPair: String?, quotePrice: String?) : this(
        currencyPair.also {
            // Bit 1 marks currencyPair and bit 2 quotePrice; seenFlag 1 gives 1 and 3 = 1, not 3,
            // so it throws.
            if (3 != (seenFlag and 3)) throwMissingFieldException(seenFlag, 3, AlipayExchangeRateRequestSerializer.descriptor)
        } as String,
        quotePrice as String,
    )

    companion object
}
