package exchangerate

import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable(with = AlipayExchangeRateResponseWrapperSerializer::class)
data class AlipayExchangeRateResponseWrapper(
    val data: AlipayExchangeRateResponse? = null,
    val error: BaseError? = null,
) {
    // Used by the serializer; fields that were not read stay null.
    constructor(seenFlag: Int, data: AlipayExchangeRateResponse?, error: BaseError?) : this(
        if ((seenFlag and 1) == 0) null else data,
        if ((seenFlag and 2) == 0) null else error,
    )
}
