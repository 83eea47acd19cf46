/*
 * A single required description string that goes through a Parcel as one string and is compared by
 * value.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable

public class TransferInfoExt(
    public val description: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferInfoExt) return false

        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int = description.hashCode()

    override fun toString(): String =
            "TransferInfoExt(description=" + description + ")"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(description)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferInfoExt> = object : Parcelable.Creator<TransferInfoExt> {
            // The !! throws NullPointerException when the parcel holds a null string here;
            // TransferInfo's creator reads its data through this same path.
            override fun createFromParcel(parcel: Parcel): TransferInfoExt = TransferInfoExt(parcel.readString()!!)
            override fun newArray(size: Int): Array<TransferInfoExt?> = arrayOfNulls(size)
        }
    }
}
