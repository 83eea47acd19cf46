/*
 * Wraps a PhonePattern as a parcelable result whose parcel holds only the pattern's own bytes,
 * which ParcelableCreators index 0 reads back.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.PhonePattern

class PatternParcelable(
    val pattern: PhonePattern,
) : CountrySelectResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        pattern.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PatternParcelable> =
            ParcelableCreators(0) as Parcelable.Creator<PatternParcelable>
    }
}
