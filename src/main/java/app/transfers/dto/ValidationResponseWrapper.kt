/*
 * Serializable envelope around a single ValidationResponse stored under the key data.
 */
package app.transfers.dto

import domestic.transfer.dto.ValidationResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The internal constructor reads the presence mask: with seen = 1 it passes data through, and with
 * seen = 0 it throws the missing-field exception for this descriptor before data is used.
 */
@Serializable
data class ValidationResponseWrapper(
    val data: ValidationResponse
) {
    /** What [ValidationResponseWrapperSerializer] builds: `data` (bit 1) is required. */
    @OptIn(InternalSerializationApi::class)
    internal constructor(seen: Int, data: ValidationResponse?) : this(
        (if ((seen and 1) != 1) { throwMissingFieldException(seen, 1, ValidationResponseWrapperSerializer.descriptor); null } else data)!!
    )
}
