/*
 * Carries one optional header string, equal and hashed by that string alone, with a null header
 * hashing to 0. writeToParcel writes only the string, and restoring goes through the shared
 * ParcelCreator built with argument 6.
 */
package model.table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import app.flow.action.ActionBase

class CellHeader(val header: String?) : ActionBase() {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is CellHeader)
            return false
        if (header != other.header)
            return false

        return true
    }

    override fun hashCode(): Int {
        return header?.hashCode() ?: 0
    }

    override fun toString() =
        "CellHeader(header=$header)"


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellHeader> = ParcelCreator(6)
    }
}
