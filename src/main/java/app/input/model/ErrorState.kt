/*
 * Wraps an error message as a parcelable result, overriding the message property.
 */
package app.input.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState(
    override val message: String
) : ParcelableResult() {
    override fun toString(): String = "Error(message=$message)"
}
