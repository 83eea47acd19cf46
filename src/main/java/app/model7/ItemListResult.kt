/*
 * Holds a titled list of parcelable items with optional message and footer texts, and writes them
 * to a Parcel as three strings, then the list, then the footer.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import app.coroutine.resume.ParcelUtils

class ItemListResult(
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val items: ArrayList<Parcelable>?,
    val footer: String?
) : ModelBase(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(message)
        // A null list is marked by 0; otherwise the helper receives marker 1 with the list, and
        // each item follows through writeParcelable.
        if (items == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelUtils.writeIntAndListIterator(dest, 1, items)
            while (iterator.hasNext()) {
                val item = iterator.next()
                dest.writeParcelable(item as Parcelable, flags)
            }
        }

        dest.writeString(footer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemListResult> = ObjectParcelCreator(25)
    }
}
