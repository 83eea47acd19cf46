/*
 * A content block holding a single status text, turned into a Parcel as one string and back.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class StatusBlock(
    val text: String,
) : MessageContent2(), Parcelable {

    /**
     * The !! means a null string in the parcel throws NullPointerException, so text is never null
     * after reading. The non-null property type also means writeToParcel never writes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Status(text=$text)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusBlock> {
            override fun createFromParcel(parcel: Parcel): StatusBlock =
                StatusBlock(parcel)

            override fun newArray(size: Int): Array<StatusBlock?> =
                arrayOfNulls(size)
        }
    }
}
