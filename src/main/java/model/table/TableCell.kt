/*
 * Holds one table cell as three optional strings, all defaulting to null, with equality and
 * hashing over all three. writeToParcel emits subhead, value and caption in that order, so
 * whatever reads the parcel must take them back in the same order. Restoring goes through
 * ParcelCreator with argument 5.
 */
package model.table

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import app.flow.action.ActionBase

class TableCell(
    val subhead: String? = null,
    val value: String? = null,
    val caption: String? = null
) : ActionBase() {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TableCell)
            return false
        if (subhead != other.subhead)
            return false
        if (value != other.value)
            return false
        if (caption != other.caption)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in with multiplier 31 and a null counts as 0, so an all-null cell
        // hashes to 0.
        var result = subhead?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "CellDefault(subhead=$subhead, value=$value, caption=$caption)"


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subhead)
        dest.writeString(value)
        dest.writeString(caption)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TableCell> = ParcelCreator(5)
    }
}
