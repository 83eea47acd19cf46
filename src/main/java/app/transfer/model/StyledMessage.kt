/*
 * Holds a titled, styled message with an optional hint and analytics pairs, and flattens them into
 * a Parcel in field order.
 */
package app.transfer.model

import account5.MenuItem2
import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher
import app.kid.ResponseMapper

class StyledMessage(
    val title: String,
    val style: String,
    val hint: MenuItem2?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(style)
        // A 0 or 1 presence flag precedes the hint so a reader can tell whether a hint payload
        // follows.
        if (hint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hint.writeToParcel(dest, flags)
        }
        // The map is written as its size and then key, value pairs, so {"a" to "b"} becomes 1,
        // "a", "b".
        val iterator = analyticsData.also { dest.writeInt(it.size) }.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            dest.writeString(entry.value as String)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StyledMessage> = ParcelCreatorDispatcher(11) as Parcelable.Creator<StyledMessage>

        @JvmField val mapper = ResponseMapper(3)
    }
}
