/*
 * The table's text alignment, with LEFT as its one constant, parcelled by name and read back by
 * ParcelCreator kind 4.
 */
package table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

enum class TableRowCreator : Parcelable {

    LEFT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableRowCreator> = ParcelCreator(4)
    }
}
