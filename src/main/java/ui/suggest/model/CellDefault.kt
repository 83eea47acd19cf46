/*
 * A suggestion cell holding an id, text, caption, end-icon flag and value, which can be flattened
 * into a Parcel and restored. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR routes restoration through that constructor.
 */
package ui.suggest.model

import android.os.Parcel
import android.os.Parcelable

data class CellDefault(
    override val id: String?,
    override val text: String,
    override val caption: String,
    val hasEndIcon: Boolean,
    override val value: String?
) : Cell() {
    /**
     * Fields are read in write order. A null text or caption is restored as an empty string, while
     * id and value may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(caption)
        // The boolean is stored as an int: 1 for true and 0 for false. On reading, any non-zero
        // value means true.
        parcel.writeInt(if (hasEndIcon) 1 else 0)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the creator Android looks up for this class.
     */
    companion object CREATOR : Parcelable.Creator<CellDefault> {
        override fun createFromParcel(parcel: Parcel): CellDefault {
            return CellDefault(parcel)
        }

        override fun newArray(size: Int): Array<CellDefault?> {
            return arrayOfNulls(size)
        }
    }

}
