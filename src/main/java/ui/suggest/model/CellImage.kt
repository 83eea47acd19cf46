/*
 * A suggestion cell carrying an avatar URL and an optional avatar placeholder int, flattened into
 * a Parcel and restored. The placeholder uses a presence flag followed by the value, and the
 * Parcel constructor mirrors writeToParcel field by field.
 */
package ui.suggest.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Here id and value must be passed explicitly; nothing is generated.
 */
data class CellImage(
    override val id: String?,
    override val text: String,
    override val caption: String,
    val hasEndIcon: Boolean,
    override val value: String?,
    val avatarUrl:String?,
    val avatarPlaceholder:Int?
) : Cell() {
    /**
     * Fields are read in write order. Example: a placeholder of 3 was written as 1, 3 and reads
     * back as 3, while a null was written as 0 and reads back as null.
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
        // The URL is written before the placeholder flag, matching the constructor's read order.
        parcel.writeString(avatarUrl)
        // presence flag, then the value itself
        if (avatarPlaceholder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avatarPlaceholder)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CellImage> {
        override fun createFromParcel(parcel: Parcel): CellImage {
            return CellImage(parcel)
        }

        override fun newArray(size: Int): Array<CellImage?> {
            return arrayOfNulls(size)
        }
    }


}
