/*
 * A content block with a required title and description, turned into a Parcel as two strings in
 * that order and back.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class WarningBlock(
    val title: String,
    val description: String,
) : MessageContent2(), Parcelable {

    /**
     * Both reads use !!, so null for either string throws NullPointerException. The title is read
     * first, matching writeToParcel; changing the order in only one of the two methods would
     * silently exchange the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Warning(title=$title, description=$description)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarningBlock> {
            override fun createFromParcel(parcel: Parcel): WarningBlock =
                WarningBlock(parcel)

            override fun newArray(size: Int): Array<WarningBlock?> =
                arrayOfNulls(size)
        }
    }
}
