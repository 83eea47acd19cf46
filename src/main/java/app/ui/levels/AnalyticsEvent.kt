/*
 * Carries one analytics event, with its ProfileDetails items and a string map, across Android
 * parcels. writeToParcel fixes the field order that CREATOR has to read back in the same sequence.
 * JSON objects are turned into instances through FACTORY.
 */
package app.ui.levels

import android.os.Parcel
import android.os.Parcelable
import app.message2.ParcelCreator
import app.json.JSObject
import app.model16.ResponseParser

class AnalyticsEvent(
    val name: String?,
    val category: String?,
    val action: String?,
    val label: String?,
    val value: String?,
    val items: List<ProfileDetails>?,
    val analyticsData: Map<String, String>,
    val screenName: String?,
    val timestamp: Long?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.category)
        dest.writeString(this.action)
        dest.writeString(this.label)
        dest.writeString(this.value)
        dest.writeTypedList(this.items)

        // Write the map data
        dest.writeInt(this.analyticsData.size)
        // Each entry goes out as key then value after the count, so a map of 2 entries writes the
        // int 2 and then four strings.
        for (entry in this.analyticsData.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }

        dest.writeString(this.screenName)

        // The nullable timestamp is flagged by a leading int: 0 alone means null, while 1 is
        // followed by the long value.
        if (this.timestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.timestamp)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsEvent> = ParcelCreator<AnalyticsEvent>(1)
        @JvmField
        val FACTORY = ResponseParser(17) as (JSObject) -> AnalyticsEvent
        /** [FACTORY] under the name the services page reads its bottom sheet by (as WidgetsAnalyticsParams has both). */
        @JvmField
        val PARSER = FACTORY
    }
}
