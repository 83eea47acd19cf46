/*
 * Models one ticket cell with top and bottom titles, an optional caption, a BrasaFenUiModel and a
 * divider flag. Equality and hashing cover all five fields. It writes them to a Parcel in
 * declaration order, and its CREATOR is obtained from ParcelableFactory. Whatever reads this model
 * must take the same order: three strings, then the inline brasaFen data, then one int.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import brasafen.BrasaFenUiModel
import app.parcel2.ParcelableFactory

class CellTicketUiModel(
    val topTitle: String,
    val caption: String?,
    val bottomTitle: String,
    val brasaFen: BrasaFenUiModel,
    val hasDivider: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellTicketUiModel) return false
            if (topTitle != other.topTitle) return false
            if (caption != other.caption) return false
            if (bottomTitle != other.bottomTitle) return false
            if (brasaFen != other.brasaFen) return false
            return hasDivider == other.hasDivider
    }

    override fun hashCode(): Int {
        var result = topTitle.hashCode()
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + bottomTitle.hashCode()
        result = 31 * result + brasaFen.hashCode()
        // On the JVM, Boolean hashCode is 1231 for true and 1237 for false.
        result = 31 * result + hasDivider.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellTicketUiModel(topTitle=$topTitle, caption=$caption, bottomTitle=$bottomTitle, brasaFen=$brasaFen, hasDivider=$hasDivider)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topTitle)
        // The caption may be null; writeString records the null and writes no text.
        dest.writeString(caption)
        dest.writeString(bottomTitle)
        // brasaFen writes its own fields in place, with no class name before them, so the reader
        // must decode that model at exactly this position.
        brasaFen.writeToParcel(dest, flags)
        // The flag is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (hasDivider) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CellTicketUiModel> = ParcelableFactory(16) as Parcelable.Creator<CellTicketUiModel>
    }
}
