/*
 * Parcelable pair of integer min and max bounds, written and read as two ints.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable

public class Bounds(public val min: Int, public val max: Int) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(min)
        dest.writeInt(max)
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Bounds> = object : Parcelable.Creator<Bounds> {
            // Reads min and then max, matching writeToParcel. Swapping the order of the reads
            // would swap the bounds.
            override fun createFromParcel(parcel: Parcel): Bounds = Bounds(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<Bounds?> = arrayOfNulls(size)
        }
    }
}
