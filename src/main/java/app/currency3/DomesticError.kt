/*
 * Wraps a BaseError with an optional transfer validation field. The pair can be parcelled and has
 * value equality over both fields.
 */
package app.currency3

import android.os.Parcel
import android.os.Parcelable
import app.history5.ParcelCreator
import base.error.BaseError
import kz.garroro.mobile.modules.transfers.model.TransferValidationErrorField

class DomesticError(val error: BaseError, val validationField: TransferValidationErrorField?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(error, flags)
        // A 0 or 1 marker comes before the optional field, so the reader knows whether a name
        // string follows. For a null field, only the 0 is written after the error.
        if (validationField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(validationField.name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomesticError) return false

        if (error != other.error) return false
        if (validationField != other.validationField) return false

        return true
    }

    override fun hashCode(): Int {
        var result = error.hashCode()
        // A null field adds 0 to the hash, which agrees with equals treating two null fields as
        // equal.
        result = 31 * result + (validationField?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomesticError(error=$error, transferValidationErrorField=$validationField)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomesticError> = ParcelCreator(8)
    }
}
