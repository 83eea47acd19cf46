/*
 * A suggestion cell with an icon URL and an optional icon placeholder int, flattened into a Parcel
 * and restored. Besides the shared cell fields, it adds a URL string and a nullable int. The int
 * is written as a presence flag followed by the value, and the Parcel constructor reads it the
 * same way.
 */
package ui.suggest.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class CellIcon(
    override val id: String?=UUID.randomUUID().toString(),
    override val text: String,
    override val caption: String,
    val hasEndIcon: Boolean,
    override val value: String?=null,
    val iconUrl:String?,
    val iconPlaceholder:Int?
) : Cell() {
    /**
     * The last argument reads the presence flag first. Example: a placeholder of 7 was written as
     * 1, 7, so the flag 1 leads to reading 7. A null placeholder was written as 0 alone, so no
     * value int is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readInt() != 0,
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(caption)
        parcel.writeInt(if (hasEndIcon) 1 else 0)
        parcel.writeString(value)
        parcel.writeString(iconUrl)
        // presence flag, then the value itself
        if (iconPlaceholder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconPlaceholder)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CellIcon> {
        override fun createFromParcel(parcel: Parcel): CellIcon {
            return CellIcon(parcel)
        }

        override fun newArray(size: Int): Array<CellIcon?> {
            return arrayOfNulls(size)
        }
    }

}
