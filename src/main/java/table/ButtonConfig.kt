/*
 * A table's contents as parcelled between screens and drawn by ContextUtils.renderTable: an
 * optional header, its rows, the column, alignment and text size enums and a vertical divider
 * flag, which ParcelCreator kind 11 reads back in the order written.
 */
package table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import model.table.TableHeader
import model.table.TableRow2

data class ButtonConfig(
    val header: TableHeader? = null,
    val rows: List<TableRow2>,
    val columnCount: TableCellCreator = TableCellCreator.DEFAULT,
    val textAlign: TableRowCreator = TableRowCreator.LEFT,
    val textSize: TransferMode = TransferMode.S,
    val hasVerticalDivider: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Mirrors branch 11 of ParcelCreator: a flag and the optional header, the row count and rows,
     * the three enums, then the divider flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag goes first, so the reader knows whether header data follows.
        if (header == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            header.writeToParcel(dest, flags)
        }
        // The count precedes the rows so the reader knows how many to take; an empty list writes
        // only 0.
        dest.writeInt(rows.size)
        for (row in rows) {
            row.writeToParcel(dest, flags)
        }
        columnCount.writeToParcel(dest, flags)
        textAlign.writeToParcel(dest, flags)
        textSize.writeToParcel(dest, flags)
        dest.writeInt(if (hasVerticalDivider) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonConfig> = ParcelCreator(11)
    }
}
