/*
 * The date picker's empty state, with no fields, written as a single int and read back through
 * ParcelableModelCreator kind 15.
 */
package app.picker3

import android.os.Parcel
import android.os.Parcelable

import app.international.ui.ParcelableModelCreator

object Empty : UiState() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Empty> = ParcelableModelCreator<Empty>(15)
}
