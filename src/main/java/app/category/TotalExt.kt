/*
 * Carries the single title of a TOTAL widget's extension, which READER parses from JSON and the
 * parcel stores as one string.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.account.model2.ParcelCreator

class TotalExt(val title: String) : CalendarItem() {
    override fun describeContents(): Int  = 0
    /**
     * The parcel holds only the title; CREATOR reads it back with !!, so a null title throws
     * there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
    }
    override fun toString()                 = "TotalExt(title=$title)"
    override fun hashCode(): Int            = title.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotalExt) return false

        if (this.title != other.title) return false

        return true
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TotalExt> = ParcelCreator { TotalExt(it.readString()!!) }
        @JvmField val READER: (JSObject) -> TotalExt        = { TotalExt(it.getString("title")) }
    }
}
