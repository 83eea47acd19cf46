/*
 * Pairs a required title with an ordered list of widgets and carries them through JSON and
 * parcels, leaving each widget to Widget's own parser and parcel code.
 */
package app.category

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.account.model2.ParcelCreator

class FeeDetails(val title: String, val widgets: List<Widget>) : Parcelable {
    override fun describeContents(): Int  = 0
    /**
     * The count goes first so CREATOR knows how many Widget records follow; two widgets give the
     * int 2 and then two records. A null title read back fails on the !! in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(widgets.size)
        widgets.forEach { it.writeToParcel(dest, flags) }
    }
    override fun toString()                 = "FeeDetails(title=$title, widgets=$widgets)"
    override fun hashCode(): Int            = title.hashCode() * 31 + widgets.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeDetails) return false

        if (this.title != other.title) return false
        if (this.widgets != other.widgets) return false

        return true
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FeeDetails>   = ParcelCreator { parcel ->
            FeeDetails(parcel.readString()!!, (0 until parcel.readInt()).map { Widget.CREATOR.createFromParcel(parcel) })
        }
        @JvmField val READER: (JSObject) -> FeeDetails          = {
            FeeDetails(it.getString("title"), it.getObjectArray("widgets", Widget.WIDGET_PARSER))
        }
    }
}
