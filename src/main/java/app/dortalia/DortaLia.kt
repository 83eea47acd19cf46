/*
 * Parcelable model holding a required title, an optional subtitle, icon URL and counter. Equality
 * and hash cover all four fields.
 */
package app.dortalia

import android.os.Parcel
import android.os.Parcelable
import app.group.ParcelCreatorDispatcher

class DortaLia(
    val counter: Int?,
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortaLia) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        return counter == other.counter
    }

    /**
     * hashCode on a nullable value gives 0 for null, so missing optional fields still hash
     * consistently.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + counter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DortaLiaUiModel(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, counter=$counter)"
    }

    /**
     * Title, subtitle and iconUrl are written first, then the counter; the creator must read them
     * in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(subtitle)
            writeString(iconUrl)
            // Presence flag first, then the value itself
            if (counter == null) {
                // Example: counter 5 is written as 1 then 5, and null as a single 0, so the reader
                // knows whether a second int follows.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(counter)
            }
        }
    }

    companion object {
        /**
         * The cast is unchecked; the creator instance built with 9 is assumed to produce
         * DortaLia.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DortaLia> =
            ParcelCreatorDispatcher(9) as Parcelable.Creator<DortaLia>
    }
}
