package app.linkcell2

import android.os.Parcel
import android.os.Parcelable

/**
 * Size of a link cell's content (LinkCellChevron, LinkCellIcon). Parcelled as the bare constant
 * name; the merged parcel factory (parcel14.ParcelCreator kinds 4-6) reads it back through CREATOR.
 */
enum class CellState : Parcelable {
    S,
    L;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellState> = object : Parcelable.Creator<CellState> {
            override fun createFromParcel(source: Parcel): CellState = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<CellState?> = arrayOfNulls(size)
        }
    }
}
