/*
 * Holds a group's id, name, navigation source, analytics pairs and optional colour and icon URL,
 * and flattens them into a Parcel by hand. writeToParcel and createFromParcel must stay in
 * lockstep, because the reader takes fields back in exactly the order the writer put them in.
 */
package kz.garroro.mobile.modules.messenger.views.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringExt

data class GroupInfo(
    val id: String,
    val name: String,
    val source: PushNavigationSource,
    val analytics: Map<String, String>,
    val bgColor: String? = "#fff7f5",
    val iconUrl: String? = null
) : KParcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The source is stored by its ordinal, so reordering the PushNavigationSource constants
        // changes what an existing parcel decodes to.
        out.writeInt(source.ordinal)
        // The count comes first so the reader knows how many key/value string pairs follow.
        out.writeInt(analytics.size)
        for (x in analytics) {
            out.writeString(x.key)
            out.writeString(x.value)
        }
        out.writeString(bgColor)
        out.writeString(iconUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfo> = object : Parcelable.Creator<GroupInfo> {

            override fun createFromParcel(source: Parcel): GroupInfo {
                val id = source.readStringExt()
                val name = source.readStringExt()
                val pushSource = source.readInt().let {
                    // A value of -1 raises IllegalStateException through error(), and any other
                    // out-of-range value fails when it indexes values().
                    if (it == -1) error("Expected ${PushNavigationSource::class.java.simpleName}, got null")
                    PushNavigationSource.values()[it]
                }
                val count = source.readInt()
                // A capacity of 2 * count keeps the map under HashMap's default 0.75 load factor,
                // so 3 entries get capacity 6 and filling it needs no rehash.
                val analytics = HashMap<String, String?>(2 * count)
                for (i in 0 until count) {
                    analytics[source.readStringExt()] = source.readString()
                }
                val bgColor = source.readString()
                val iconUrl = source.readString()
                @Suppress("UNCHECKED_CAST")
                return GroupInfo(id, name, pushSource, analytics as? Map<String, String> ?: emptyMap(), bgColor, iconUrl)
            }

            override fun newArray(size: Int): Array<GroupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
