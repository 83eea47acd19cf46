/*
 * Carries a row count and an optional style code, written int then string to match the read order
 * of BlockCreator index 5.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable

data class Table(val rows: Int, val type: String?) : ContentBlock() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rows)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Table> by BlockCreator(5) as Parcelable.Creator<Table>
}
