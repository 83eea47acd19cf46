/*
 * Carries an analytics category, action, event names and string parameters through an Android
 * Parcel. writeToParcel writes category, action, the parameter map as a size followed by key/value
 * string pairs, and then the event list. Parcel data is read back in write order, so the CREATOR
 * built by ParcelableCreatorFactory(3) has to read the fields in this same sequence.
 */
package app.analytics.event3

import android.os.Parcel
import android.os.Parcelable

import app.coroutine.resume.ParcelUtils
import app.widget.state.ParcelableCreatorFactory

class AnalyticsPayload(
    val category: String?,
    val action: String?,
    val analyticsEvents: MutableList<String>,
    val analyticsParams: MutableMap<String, String>,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeString(action)
        // Writes the map size, then each entry as a key/value string pair
        val iterator = ParcelUtils.writeMapSizeAndIterator(analyticsParams, dest)
        while (iterator.hasNext()) {
            // The iterator is untyped, so each entry is cast back to string keys and values before
            // writing.
            val entry = iterator.next() as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            dest.writeString(entry.value as String)
        }
        // The events go last, after every map pair.
        dest.writeStringList(analyticsEvents)
    }

    companion object {
        @JvmField val CREATOR = ParcelableCreatorFactory(3)
    }
}
