/*
 * Models the outcome of selecting a transfer: either a Valid result or an Error wrapping an
 * AsyncError. Valid carries a ValidationResult, a message flag and an optional client transfer
 * method. Only Valid can travel in a Parcel, and its writeToParcel and CREATOR must keep the same
 * field order.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.utils.KParcelable

sealed class TransferSelectResult {

    class Valid(
        val validationResult: ValidationResult,
        val hasMessage: Boolean,
        val garroroClientTransferMethod: String? = null
    ): TransferSelectResult(), KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // ValidationResult is written as a nested Parcelable, so it must itself implement
            // Parcelable; it is read back with its own class loader.
            dest.writeParcelable(validationResult, flags)
            dest.writeInt(if (hasMessage) 1 else 0)
            dest.writeString(garroroClientTransferMethod)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Valid> = object : Parcelable.Creator<Valid> {
                override fun createFromParcel(source: Parcel): Valid {
                    val validationResult = source.readParcelable<ValidationResult>(ValidationResult::class.java.classLoader)
                        ?: throw Exception("Expected ${ValidationResult::class.java.simpleName}, got null")
                    // hasMessage travels as 1 or 0, and only 1 reads back as true.
                    val hasMessage = source.readInt()
                    if (hasMessage == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    return Valid(
                        validationResult = validationResult,
                        hasMessage = hasMessage == 1,
                        garroroClientTransferMethod = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Valid?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Error(val error: AsyncError): TransferSelectResult()
}
