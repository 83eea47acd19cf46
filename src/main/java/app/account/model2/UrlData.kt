/*
 * UrlData is a card action holding a nullable URL and label, an analytics type and analytics
 * key/value data. Its Parcel layout is url, label, enum name, entry count and then the pairs.
 */
package app.account.model2

import android.os.Parcel

data class UrlData(
    val url: String?,
    val label: String?,
    val analyticsType: AnalyticsType,
    val analyticsData: Map<String, String?>,
) : CardAction() {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        AnalyticsType.valueOf(parcel.readString().toString()),
        mutableMapOf<String, String?>().apply {
            // entry count, then key/value pairs
            repeat(parcel.readInt()) {
                val key = parcel.readString().toString()
                val value = parcel.readString()

                put(key, value)
            }
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
        dest.writeString(analyticsType.name)
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the generated data-class text with a Url(...) prefix, and analyticsData prints
     * through the map's own toString.
     */
    override fun toString(): String {
        return "Url(url=$url, label=$label, analyticsType=$analyticsType, analyticsData=$analyticsData)"
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::UrlData)
    }
}
