/*
 * Wraps a list of strings as a Parcelable; writeToParcel writes only that list, so the reading
 * side must read back exactly one string list.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

class ItemListParcel(
    val items: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(items)
    }

    companion object {
        @JvmField
        val CREATOR = ObjectParcelCreator<ItemListParcel>(9)
    }
}
