/*
 * Wraps one CardValidationResponse that a response carries under the key "data".
 * CardValidationResponseWrapperSerializer passes in a bit mask of the fields it read, and the init
 * block throws a missing-field exception unless bit 1 is set. Equality, hash and text form depend
 * on data alone.
 */
package app.transfers.dto

import app.transfers.validate.CardValidationResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = CardValidationResponseWrapperSerializer::class)
class CardValidationResponseWrapperDomesticTransfers(seen: Int, data: CardValidationResponse?) {
    val data: CardValidationResponse
    companion object {}
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherWrapper = if (other is CardValidationResponseWrapperDomesticTransfers) other else null ?: return false
        if (!(this.data == otherWrapper.data)) return false
        return true
    }
    override fun hashCode(): Int {
        return this.data.hashCode()
    }
    override fun toString(): String {
        return "CardValidationResponseWrapperDomesticTransfers(" + "data=" + this.data + ')'
    }
    init {
        // "data" is required: its bit must be set in the seen mask
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, CardValidationResponseWrapperSerializer.descriptor)
        }
        // Even with the bit set, a null data fails here, because the cast to a non-null type
        // throws.
        this.data = data as CardValidationResponse
    }
}
