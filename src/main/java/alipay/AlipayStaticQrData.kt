/*
 * Describes static-QR data with a required type string and optional thankYouPage, paymentCode and
 * recallAfter. The bitmask constructor throws a missing-field exception when bit 1 (type) is
 * clear, and it nulls each optional property whose bit (2, 4 or 8) is clear; for example, seen = 5
 * yields type and paymentCode only.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package alipay

import kotlinx.serialization.internal.throwMissingFieldException

import kotlinx.serialization.Serializable

@Serializable
data class AlipayStaticQrData(
    val type: String,
    val thankYouPage: ThankYouPage? = null,
    val paymentCode: String? = null,
    val recallAfter: Long? = null,
) {
    // Used by the serializer: fails when type was not read, other missing properties stay null.
    constructor(
        seen: Int,
        type: String?,
        thankYouPage: ThankYouPage?,
        paymentCode: String?,
        recallAfter: Long?,
    ) : this(
        kotlin.run {
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, AlipayStaticQrDataSerializer.descriptor)
            }
            type!!
        },
        if ((seen and 2) == 0) null else thankYouPage,
        if ((seen and 4) == 0) null else paymentCode,
        if ((seen and 8) == 0) null else recallAfter,
    )

    companion object
}
