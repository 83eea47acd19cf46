/*
 * Dialog result that carries a ParcelableState, written as its only parcel field. Its creator is a
 * ParcelFactory built with 23, which does the reading back.
 */
package app.dialog.result

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableState
import app.parcel3.ParcelFactory

data class CloseDialogResult(val result: ParcelableState) : BaseDialogResult(), Parcelable {

    override fun describeContents() = 0

    override fun toString(): String {
        return "CloseDialog(result=$result)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested state is written with the caller's flags, so a reader has exactly one
        // Parcelable to read.
        dest.writeParcelable(result, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CloseDialogResult> = ParcelFactory(23)
    }

}
