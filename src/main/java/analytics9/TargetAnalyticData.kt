/*
 * Holds where a navigation or flow started, and turns it into analytics parameters keyed
 * started_from, inner_source and source plus free-form params. The Parcelable code writes the
 * fields in a fixed order, with params as a count followed by key and value pairs, and CREATOR
 * must read them back in exactly that order. After a round trip through a Parcel, params is held
 * in a HashMap, so its iteration order can differ from the original.
 */
package analytics9

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class TargetAnalyticData(
    val startedFrom: String? = null,
    val innerSource: String? = null,
    val navigationItemId: String? = null,
    val source: AnalyticsSource = AnalyticsSource.APP,
    val params: Map<String, String> = mapOf(),
    val screenName: String? = null,
    val moduleName: String? = null
) : Parcelable {
    /**
     * Where the user came from ([startedFrom]), under the name the QR router handler passes as
     * the app router's startedFrom (AppRouterResponseHandler).
     */
    val id: String?
        get() = startedFrom

    fun toMap(): Map<String, Any?> {
        // A LinkedHashMap keeps started_from, inner_source and source in insertion order; the two
        // optional keys are left out when null.
        val map = LinkedHashMap<String, String>()
        startedFrom?.let { map["started_from"] = it }
        innerSource?.let { map["inner_source"] = it }
        map["source"] = source.value
        // With `+`, entries from `params` replace any key already set, so a params entry "source"
        // overrides `source.value`.
        return map + params
    }

    /** [toMap] under the name ChatFlow hands the analytics to the chat's parameters by. */
    fun toParams(): Map<String, Any?> = toMap()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startedFrom)
        dest.writeString(innerSource)
        dest.writeString(navigationItemId)
        dest.writeString(source.value)
        // The size is written first so the reader knows how many key and value pairs follow.
        dest.writeInt(params.size)
        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(screenName)
        dest.writeString(moduleName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetAnalyticData> = object : Parcelable.Creator<TargetAnalyticData> {
            override fun createFromParcel(parcel: Parcel): TargetAnalyticData {
                val startedFrom = parcel.readString()
                val innerSource = parcel.readString()
                val navigationItemId = parcel.readString()
                val sourceName = parcel.readString()
                // A source value with no matching entry, or a null one, falls back to APP.
                val source = AnalyticsSource.entries.find { it.value == sourceName } ?: AnalyticsSource.APP
                val params = HashMap<String, String>()
                // In each pair the key is read before the value; a null value becomes an empty
                // string, and a null key throws through `!!`.
                repeat(parcel.readInt()) { params[parcel.readString()!!] = parcel.readString().orEmpty() }
                // The last two reads run in argument order, so `screenName` and `moduleName` match
                // the order they were written.
                return TargetAnalyticData(startedFrom, innerSource, navigationItemId, source, params, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<TargetAnalyticData?> = arrayOfNulls(size)
        }
    }
}
