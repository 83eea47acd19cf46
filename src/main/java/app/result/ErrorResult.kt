package app.result

import base.error.BaseError
import kotlinx.parcelize.Parcelize

/**
 * Error outcome wrapping the failure. It is parcelable so it can travel in a Bundle.
 */
@Parcelize
data class ErrorResult(
    val error: BaseError,
) : ParcelableModel() {
    // Reports the short result name instead of the class name.
    override fun toString(): String = "Error(error=$error)"
}
