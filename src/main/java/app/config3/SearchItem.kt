/*
 * Holds one search result that ResponseMapper kind 3 parses from JSON through MAPPER.
 * writeToParcel flattens it field by field into a Parcel.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator
import app.json.JSObject

class SearchItem(
    val title: String,
    val description: String?,
    val url: String,
    val iconUrl: String?,
    val badgeUrl: String?,
    val analyticsData: Map<String, String>
) : Parcelable {
    /**
     * Builds an entry from title and url only, with null optional strings and an empty analytics
     * map, so it parcels with an entry count of 0.
     */
    constructor(title: String, url: String) : this(title, null, url, null, null, emptyMap())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(iconUrl)
        dest.writeString(badgeUrl)
        // Order matters: five strings, then the entry count, then a key and a value for each
        // entry. Any reader must consume them in exactly this sequence.
        dest.writeInt(analyticsData.size)

        analyticsData.forEach { (key, value) ->
            dest.writeString(key as String)
            dest.writeString(value as String)
        }
    }

    companion object {
        val MAPPER = ResponseMapper(3) as (JSObject) -> SearchItem

        @JvmField
        val CREATOR = ObjectParcelCreator<SearchItem>(10)
    }
}
