/*
 * Model for a loaded picker state that writes an optional first-visible index to a Parcel and
 * reads it back through a shared creator.
 */
package app.picker3

import android.os.Parcel
import android.os.Parcelable

import app.international.ui.ParcelableModelCreator

public final data class LoadSuccess(val firstVisibleIndex: Int?) : UiState() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 or 1 flag says whether an index follows, so a reader must check the flag
        // before reading again; null writes just 0, while 7 writes 1 then 7.
        if (firstVisibleIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firstVisibleIndex)
        }
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadSuccess> = ParcelableModelCreator<LoadSuccess>(16)
    }
}
