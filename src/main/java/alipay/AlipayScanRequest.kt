/*
 * Carries the one required codeValue string sent with a scan. The bitmask constructor throws a
 * missing-field exception naming codeValue when bit 1 of seen is clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package alipay

import kotlinx.serialization.internal.throwMissingFieldException

import kotlinx.serialization.Serializable

@Serializable
data class AlipayScanRequest(
    val codeValue: String,
) {
    // Used by the serializer: fails when codeValue was not read.
    constructor(seen: Int, codeValue: String?) : this(
        kotlin.run {
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, AlipayScanRequestSerializer.descriptor)
            }
            codeValue!!
        },
    )

    companion object
}
