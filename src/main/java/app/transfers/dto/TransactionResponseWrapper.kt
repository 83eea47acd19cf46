/*
 * Wraps one TransferTransactionResponse carried under the key "data".
 * TransactionResponseWrapperSerializer builds it with a mask of the fields it read, and the init
 * block throws unless bit 1 is set. Equality, hash and text form go by data alone.
 */
package app.transfers.dto

import domestic.transfer.model.TransferTransactionResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = TransactionResponseWrapperSerializer::class)
class TransactionResponseWrapper(seen: Int, data: TransferTransactionResponse?) {
    val data: TransferTransactionResponse
    companion object {}
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherWrapper = if (other is TransactionResponseWrapper) other else null ?: return false
        if (!(this.data == otherWrapper.data)) return false
        return true
    }
    override fun hashCode(): Int {
        return this.data.hashCode()
    }
    override fun toString(): String {
        return "TransactionResponseWrapper(" + "data=" + this.data + ')'
    }
    init {
        // "data" is required: its bit must be set in the seen mask
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, TransactionResponseWrapperSerializer.descriptor)
        }
        // The cast throws if data is null, so a set bit still needs a decoded value.
        this.data = data as TransferTransactionResponse
    }
}
