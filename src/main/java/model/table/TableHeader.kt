/*
 * Wraps the list of column headers for a table and compares it element by element. writeToParcel
 * writes the count, then each CellHeader's own string, so an empty header becomes a lone 0 and
 * three columns become 3 followed by three strings.
 */
package model.table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

class TableHeader(val cells: List<CellHeader>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TableHeader)
            return false
        if (cells != other.cells)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = cells.hashCode()
        return result
    }

    override fun toString() =
        "TableHeader(cells=$cells)"


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cells.size)
        for (cell in cells) {
            cell.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableHeader> = ParcelCreator(8)
    }
}
