@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SmsRequestInternationalTransfersSerializer::class)
data class SmsRequestInternationalTransfers(
    val transferId: String,
    val retrieverId: String? = null
) {

    // Used by the serializer: bit n of seen0 is set when element n was read; unset optional elements take their defaults.
    constructor(seen0: Int, transferId: String?, retrieverId: String?) : this(
        kotlin.run {
            // Example: seen0 = 2 means transferId was absent, so this throws before the !! below
            // is reached.
            if (1 != (seen0 and 1)) {
                throwMissingFieldException(seen0, 1, SmsRequestInternationalTransfersSerializer.descriptor)
            }
            transferId!!
        },
        if ((seen0 and 2) == 0) null else retrieverId
    )
}
