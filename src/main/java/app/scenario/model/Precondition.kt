/*
 * Parcelable precondition with a minimum count and a required flag, written as two ints in that
 * order.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable

public class Precondition(public val minCount: Int, public val required: Boolean) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minCount)
        // Required is stored as 1 or 0, and createFromParcel reads any nonzero value back as true.
        dest.writeInt(if (required) 1 else 0)
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Precondition> = object : Parcelable.Creator<Precondition> {
            override fun createFromParcel(parcel: Parcel): Precondition = Precondition(
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Precondition?> = arrayOfNulls(size)
        }
    }
}
