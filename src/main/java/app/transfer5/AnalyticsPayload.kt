package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.M_2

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
        public val CREATOR: Parcelable.Creator<AnalyticsPayload> = M_2(23)
    }
}
