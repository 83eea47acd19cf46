package analytics9

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators
import java.util.LinkedHashMap

data class TargetAnalyticData(
    val startedFrom: String? = null,
    val innerSource: String? = null,
    val navigationItemId: String? = null,
    val source: AnalyticsSource = AnalyticsSource.APP,
    val params: Map<String, String> = mapOf()
) : Parcelable {
    /**
     * Order is started_from, inner_source, source, then params; a params key equal to one of these
     * replaces it. navigationItemId is not included.
     */
    fun toMap(): Map<String, Any?> {
        val map = LinkedHashMap<String, String>()
        startedFrom?.let { map["started_from"] = it }
        innerSource?.let { map["inner_source"] = it }
        map["source"] = source.value
        return map + params
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order, with the map as a count followed by key/value pairs;
     * reading must follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startedFrom)
        dest.writeString(innerSource)
        dest.writeString(navigationItemId)
        dest.writeString(source.value)
        dest.writeInt(params.size)
        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetAnalyticData> = ParcelableCreators(12)
    }
}
