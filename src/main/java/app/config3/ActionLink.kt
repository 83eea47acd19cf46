/*
 * Holds a link with a title, an optional description, a URL and analytics pairs, and writes it to
 * a Parcel. JSON reading goes through ResponseMapper and parcel reading through
 * ObjectParcelCreator in the companion.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.call.state.ObjectParcelCreator

class ActionLink(
    val title: String,
    val description: String?,
    val url: String,
    val analyticsData: Map<String, String>
) : Parcelable {
    /**
     * Convenience form with no description or analytics.
     */
    constructor(title: String, url: String) : this(title, null, url, emptyMap())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        // The count comes first, so a reader knows how many key-value pairs follow.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        /** Reads a suggestion link from JSON (app.config3.ResponseMapper kind 4). */
        val MAPPER = ResponseMapper(4) as (JSObject) -> ActionLink

        @JvmField
        val CREATOR: Parcelable.Creator<ActionLink> = ObjectParcelCreator(11)
    }
}
