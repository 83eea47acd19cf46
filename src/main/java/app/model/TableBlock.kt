/*
 * TableBlock is a record that holds table headers, values and an optional footer style. It writes
 * them to a parcel as two counted lists followed by the optional footer.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model19.PartTableStyle
import app.model19.TableHeader
import app.model19.TableValue

class TableBlock(
    val headers: List<TableHeader>,
    val values: List<TableValue>,
    val footer: PartTableStyle?
) : ParcelableRecord() {

    /**
     * The label is always empty for tables.
     */
    override val label: String
        get() = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each list is its size followed by the items
        dest.writeInt(headers.size)
        for (header in headers) {
            (header as TableHeader).writeToParcel(dest, flags)
        }

        dest.writeInt(values.size)
        for (value in values) {
            (value as TableValue).writeToParcel(dest, flags)
        }

        // A 0 marks no footer; otherwise a 1 precedes the footer's own fields.
        if (footer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableBlock> = PartParcelCreator<TableBlock>(17) as Parcelable.Creator<TableBlock>
    }
}
