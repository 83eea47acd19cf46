/*
 * An action that carries one required string, written to and read from a Parcel as that single
 * string.
 */
package app.transfer5

import android.os.Parcel
import app.flow.action.ActionBase
import android.os.Parcelable

public class TransferPayload(
    public val data: String
) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(data)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferPayload> = object : Parcelable.Creator<TransferPayload> {
            // Because data is non-null, the !! throws NullPointerException if the parcel holds a
            // null string.
            override fun createFromParcel(parcel: Parcel): TransferPayload = TransferPayload(parcel.readString()!!)
            override fun newArray(size: Int): Array<TransferPayload?> = arrayOfNulls(size)
        }
    }
}
