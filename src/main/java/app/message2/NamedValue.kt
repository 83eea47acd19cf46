/*
 * Pairs a name with an optional value, parcelled as two strings in that order. A null value is
 * written as a null string, so it must be read back as nullable.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

class NamedValue(val name: String, val value: String?) : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NamedValue> = ParcelFactory(27) as Parcelable.Creator<NamedValue>
    }
}
