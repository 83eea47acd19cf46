/*
 * Describes one search result: title and link, an optional description, icon and badge URLs, and
 * string analytics pairs. It can be written to a Parcel and rebuilt from one, or built from a
 * JSObject through READER. The CREATOR must read the fields in exactly the order that
 * writeToParcel writes them.
 */
package kz.garroro.mobile.modules.payments.search.type.global.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringExt

class SearchItem(
        val title: String,
        val description: String?,
        val url: String,
        val iconUrl: String?,
        val badgeUrl: String?,
        val analyticsData: Map<String, String> = emptyMap()
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeString(url)
        writeString(iconUrl)
        writeString(badgeUrl)
        // The map is written as its entry count followed by key, value pairs, so the reader knows
        // how many pairs to read.
        writeInt(analyticsData.size)

        analyticsData.forEach lambda@{ (key, value) ->
            writeString(key)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            SearchItem(
                    source.readStringExt(),
                    source.readString(),
                    source.readStringExt(),
                    source.readString(),
                    source.readString(),
                    source.run {
                        val size = readInt()
                        // Capacity is twice the pair count; e.g. three pairs give an initial
                        // capacity of six.
                        HashMap<String, String>(size * 2).apply {
                            for (i in 0 until size) {
                                put(readStringExt(), readStringExt())
                            }
                        }
                    }
            )
        }

        /**
         * If analyticsData is absent from the JSON, the item gets an empty map.
         */
        val READER = lambda@{ jsObj: JSObject -> return@lambda SearchItem(
                jsObj.getString("title"),
                jsObj.getStringOpt("description"),
                jsObj.getString("url"),
                jsObj.getStringOpt("iconUrl"),
                jsObj.getStringOpt("badgeUrl"),
                jsObj.getMapOpt("analyticsData") ?: emptyMap()
        )}
    }
}
