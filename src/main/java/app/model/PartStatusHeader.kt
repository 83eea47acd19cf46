/*
 * A status header with text and a StatusType, parcelled as two strings: the text, then the enum
 * constant's name. createFromParcel turns the name back into the constant.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartStatusHeader(
    val text: String,
    val type: StatusType
) : ParcelableRecord() {
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.text)
        // Storing the name ties the parcel to the current constant names.
        parcel.writeString(this.type.name)
    }

    companion object CREATOR : Parcelable.Creator<PartStatusHeader> {
        override fun createFromParcel(parcel: Parcel): PartStatusHeader {
            // A null text becomes "". StatusType.valueOf throws IllegalArgumentException for an
            // unknown name or the "" used when the string is null.
            return PartStatusHeader(parcel.readString() ?: "", StatusType.valueOf(parcel.readString() ?: ""))
        }

        override fun newArray(i: Int): Array<PartStatusHeader?> {
            return arrayOfNulls(i)
        }
    }
}
