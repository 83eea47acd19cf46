/*
 * Holds a search completion request that ResponseMapper kind 2 parses. writeToParcel writes it to
 * a Parcel as token, search text, then the analytics entries.
 */
package app.config3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.call.state.ObjectParcelCreator

class SearchRequest(
    val token: String,
    val searchText: String,
    val analyticsData: Map<*, *>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(searchText)
        dest.writeInt(analyticsData.size)

        // Keys and values are cast to String, so a map holding any other type throws
        // ClassCastException while parcelling; an empty map writes only the count 0.
        analyticsData.forEach { (key, value) ->
            dest.writeString(key as String)
            dest.writeString(value as String)
        }
    }

    companion object {
        val MAPPER = ResponseMapper(2) as (JSObject) -> SearchRequest

        @JvmField
        val CREATOR = ObjectParcelCreator<SearchRequest>(8)
    }
}
