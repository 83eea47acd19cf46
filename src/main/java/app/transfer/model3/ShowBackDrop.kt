/*
 * Wraps an AnalyticsEvent as an AccountSelection result, parcelled as one nested Parcelable.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.ui.levels.AnalyticsEvent

data class ShowBackDrop(val booSheetData: AnalyticsEvent) : AccountSelection() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the sole field. The Parcel constructor reads it back and throws
        // IllegalStateException with "Impossible case" when it is null.
        dest.writeParcelable(booSheetData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this (
        parcel.readParcelable<AnalyticsEvent>(AnalyticsEvent::class.java.classLoader)
                    ?: error("Impossible case")
    )

    companion object CREATOR : Parcelable.Creator<ShowBackDrop> {
        override fun createFromParcel(parcel: Parcel): ShowBackDrop {
            return ShowBackDrop(parcel)
        }

        override fun newArray(size: Int): Array<ShowBackDrop?> {
            return arrayOfNulls(size)
        }
    }
}
