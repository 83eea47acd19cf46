/*
 * Picker state holding the selected-dates text and two flags, written to a Parcel in field order
 * for the shared creator to read back.
 */
package app.picker3

import android.os.Parcel
import android.os.Parcelable

import app.international.ui.ParcelableModelCreator

public final data class PickDates(
    val selectionDatesString: String,
    val isRange: Boolean,
    val showButton: Boolean
) : UiState() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectionDatesString)
        // Booleans are written as ints, 1 for true and 0 for false, after the string; a reader
        // must keep this string, int, int order.
        dest.writeInt(if (isRange) 1 else 0)
        dest.writeInt(if (showButton) 1 else 0)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickDates> = ParcelableModelCreator<PickDates>(17)
    }
}
