package alipay

import kotlinx.serialization.Serializable

@Serializable
data class AlipayScanRequest(
    val codeValue: String,
) {
    // Used by the serializer: fails when codeValue was not read.
    constructor(seen: Int, codeValue: String?) : this(
        run {
            // Bit 1 unset means codeValue never arrived; the call reports it as missing before the
            // non-null assertion runs.
            if (1 != (seen and 1)) {
                Bb.X_2.j(seen, 1, AlipayScanRequestSerializer.descriptor)
            }
            codeValue!!
        },
    )

    companion object
}
