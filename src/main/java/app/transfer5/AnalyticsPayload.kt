package app.transfer5

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable carrier for a timestamp and string-to-string analytics values.
 */
class AnalyticsPayload(
    public val timestamp: Long,
    public val analyticsData: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The timestamp is written before any map entries, so a reader must take it first.
        dest.writeLong(timestamp)
        for (entry in analyticsData.also { dest.writeInt(it.size) }.entries.iterator()) {
            // Entries are cast back to String pairs; a
            // null key or value is written as a null string.
            entry as Map.Entry<*, *>
            dest.writeString(entry.key as String?)
            dest.writeString(entry.value as String?)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AnalyticsPayload> = object : Parcelable.Creator<AnalyticsPayload> {
            override fun createFromParcel(parcel: Parcel): AnalyticsPayload {
                // The timestamp, then the entry count and each key before its value, as writeToParcel writes them.
                val timestamp = parcel.readLong()
                val size = parcel.readInt()
                val analyticsData = LinkedHashMap<String, String>(size)
                repeat(size) { analyticsData.put(parcel.readString()!!, parcel.readString()!!) }
                return AnalyticsPayload(timestamp, analyticsData)
            }
            override fun newArray(size: Int): Array<AnalyticsPayload?> = arrayOfNulls(size)
        }
    }
}
