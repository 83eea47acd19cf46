/*
 * Holds an optional title and subtitle, a nullable list of actions and a string map, and flattens
 * them into a Parcel for CREATOR to rebuild. The two strings come first, then a presence flag with
 * the list size and items, then the map as its size plus key/value pairs. Reading must follow the
 * same order.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action
import java.util.ArrayList

class TransferDetails(
    val title: String?,
    val subtitle: String?,
    val items: ArrayList<Action>?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // A null list writes 0 alone, while an empty list writes 1 followed by size 0.
        items.also {
            if (null == it) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (item in it) {
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferDetails> =
            TransferParcelCreator(1)
    }
}
