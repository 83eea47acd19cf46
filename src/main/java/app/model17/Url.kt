/*
 * DataBundle variant holding a nullable URL and label plus analytics data. getToken returns the
 * label, getSource returns the type and getHeaders returns the map. The layout is url, label, enum
 * name, map size, then alternating keys and values.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.AnalyticsType

data class Url(
    val url: String?,
    val label: String?,
    val analyticsType: AnalyticsType,
    val analyticsData: Map<String, String>
) : DataBundle() {
    override fun getToken(): String? = label
    override fun getSource(): AnalyticsType = analyticsType
    override fun getHeaders(): Map<String, String> = analyticsData

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
        // The enum is written as its name, and valueOf on read throws if that name is unknown or
        // the string is null.
        dest.writeString(analyticsType.name)
        dest.writeInt(analyticsData.size)
        analyticsData.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<Url> {
        override fun createFromParcel(parcel: Parcel): Url? {
            return Url(
                url = parcel.readString(),
                label = parcel.readString(),
                analyticsType = AnalyticsType.valueOf(parcel.readString()!!),
                analyticsData = LinkedHashMap<String, String>().apply {
                    // The stored size drives how many key/value pairs are read, and null strings
                    // become empty, so the restored map never contains null.
                    repeat(parcel.readInt()) {
                        put(parcel.readString().orEmpty(), parcel.readString().orEmpty())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Url?> = arrayOfNulls(size)
    }
}
