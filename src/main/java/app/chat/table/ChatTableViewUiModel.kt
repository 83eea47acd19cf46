/*
 * Models a chat table as a list of header strings and a list of rows of Cell objects, with
 * equality and hashing over both lists. It serialises the headers, then each row, writing every
 * cell through Cell.writeToParcel.
 */
package app.chat.table

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

class ChatTableViewUiModel(
    val headers: ArrayList<String>,
    val rows: ArrayList<List<Cell>>
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatTableViewUiModel) return false
            // List equality is element by element, so rows match only when every Cell matches in
            // the same position.
            if (headers != other.headers) return false
            return rows == other.rows
    }

    override fun hashCode(): Int {
        var result = headers.hashCode()
        result = 31 * result + rows.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatTableViewUiModel(headers=$headers, rows=$rows)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(headers)
        // Each list is written with its size first.
        dest.writeInt(rows.size)
        for (row in rows) {
            dest.writeInt(row.size)
            // Cells are written inline, with no class name before them. For example, two rows of
            // three cells write 2, then 3 and six strings, then 3 and six more strings.
            for (cell in row) cell.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatTableViewUiModel> = ParcelableFactory(20) as Parcelable.Creator<ChatTableViewUiModel>
    }
}
