/*
 * Wraps one row of TableCell values and compares it element by element. writeToParcel writes the
 * count and then each cell's three strings, so a two-cell row becomes 2 followed by six strings.
 * Restoring goes through ParcelCreator with argument 9.
 */
package model.table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

class TableRow2(val cells: List<TableCell>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TableRow2)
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
        "TableRow(cells=$cells)"


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cells.size)
        for (cell in cells) {
            cell.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableRow2> = ParcelCreator(9)
    }
}
