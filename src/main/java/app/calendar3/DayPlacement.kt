package app.calendar3

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a day sits in the selected range: Out of it, its Start, In it, or its End. Parcelled by
 * name.
 */
enum class DayPlacement : Parcelable {
    Out,
    Start,
    In,
    End;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayPlacement> = object : Parcelable.Creator<DayPlacement> {
            override fun createFromParcel(source: Parcel): DayPlacement = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<DayPlacement?> = arrayOfNulls(size)
        }
    }
}
