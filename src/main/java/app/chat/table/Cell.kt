/*
 * Holds one table cell's text and an optional image URL, and compares and hashes by both fields.
 * It writes both to a Parcel, and its CREATOR is obtained from ParcelableFactory.
 */
package app.chat.table

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableFactory

class Cell(val value: String, val imageUrl: String?) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cell) return false
        if (value != other.value) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // A null imageUrl contributes 0, so Cell("a", null) hashes to 31 times "a".hashCode().
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Cell(value=$value, imageUrl=$imageUrl)"
    }

    /**
     * Parcel data is positional, so whatever reads a Cell must take value first and imageUrl
     * second; writeString accepts the null imageUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Cell> = ParcelableFactory(19) as Parcelable.Creator<Cell>
    }
}
