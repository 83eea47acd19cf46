package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.headers.ConfigHeaders

class AnalyticsEvent(
    val name: String?,
    val analyticsParams: Map<*, *>,
    val payload: ConfigHeaders?
): Parcelable {

    /** The analytics parameters as the string map they are parcelled as. */
    @Suppress("UNCHECKED_CAST")
    val analytics: Map<String, String> get() = analyticsParams as Map<String, String>

    override fun describeContents() = 0

    /**
     * Layout must stay in step with type 0 of TypedParcelCreator: name, map size, key/value string
     * pairs, payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Writes the map size and returns an iterator over its entries.
        val iterator = ParcelUtils.writeMapSizeAndIterator(analyticsParams, dest)
        while (iterator.hasNext()) {
            // Keys and values are written as strings; a non-string entry fails with
            // ClassCastException while writing.
            val entry = iterator.next() as Map.Entry<*, *>
            dest.writeString(entry.key as String?)
            dest.writeString(entry.value as String?)
        }
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEvent> = TypedParcelCreator(0)
    }
}
