/*
 * Wraps one BaseError that a response carries under the key "error". ErrorWrapperSerializer passes
 * in a mask of the fields it read, and the init block throws a missing-field exception unless bit
 * 1 is set. Equality, hash and text form go by error alone.
 */
package app.transfers.dto

import base.error.BaseError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = ErrorWrapperSerializer::class)
class ErrorWrapper(seen: Int, error: BaseError?) {
    val error: BaseError
    companion object {}
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherWrapper = if (other is ErrorWrapper) other else null ?: return false
        if (!(this.error == otherWrapper.error)) return false
        return true
    }
    override fun hashCode(): Int {
        return this.error.hashCode()
    }
    override fun toString(): String {
        return "ErrorWrapper(" + "error=" + this.error + ')'
    }
    init {
        // "error" is required: its bit must be set in the seen mask
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, ErrorWrapperSerializer.descriptor)
        }
        // A null error passes the mask check but makes this cast throw.
        this.error = error as BaseError
    }
}
