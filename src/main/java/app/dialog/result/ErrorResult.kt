/*
 * Dialog result holding an optional error message, parcelled as one nullable string. A
 * ParcelFactory built with 24 supplies the creator.
 */
package app.dialog.result

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

data class ErrorResult(val errorMessage: String?) : BaseDialogResult(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Error(errorMessage=$errorMessage)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing message needs no guard here.
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResult> = ParcelFactory(24)
    }
}
