/*
 * Parcelable checkpoint holding a Mode2 type, a BigDecimal value, a required flag and optional
 * Bounds, flattened in that field order.
 */
package app.scenario.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

public class Checkpoint(
    public val type: Mode2,
    public val `value`: BigDecimal,
    public val required: Boolean,
    public val range: Bounds?
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        // BigDecimal goes through Java serialization, and createFromParcel casts it back.
        dest.writeSerializable(`value`)
        // Stored as 1 or 0. Reads treat any nonzero value as true.
        dest.writeInt(if (required) 1 else 0)
        // The local copy lets the null check smart-cast the property.
        val range = range
        // A 0 marks absent bounds and a 1 means a Bounds record follows. createFromParcel reads
        // this marker before deciding whether to read Bounds.
        if (range == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            range.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @field:JvmField
        public val CREATOR: Parcelable.Creator<Checkpoint> = object : Parcelable.Creator<Checkpoint> {
            override fun createFromParcel(parcel: Parcel): Checkpoint = Checkpoint(
                Mode2.valueOf(parcel.readString()!!),
                parcel.readSerializable() as BigDecimal,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Bounds.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<Checkpoint?> = arrayOfNulls(size)
        }
    }
}
