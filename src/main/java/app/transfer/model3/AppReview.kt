/*
 * Pairs a long timestamp with a string-to-string map and makes the pair Parcelable. writeToParcel
 * writes the timestamp and then each map entry as a key string followed by a value string. The
 * CREATOR hands reading to ParcelCreator2 with kind 0, which expects the long, an int count and
 * then that many key/value pairs.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.common.appendObjectAndString
import app.coroutine.resume.ParcelUtils

class AppReview(
    val timestamp: Long,
    val analyticsData: Map<String, String>
) : Parcelable {
    /**
     * Value equality over both properties; the map compares by content, so equal entries in a
     * different insertion order still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppReview) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        return analyticsData == other.analyticsData
    }

    override fun hashCode(): Int {
        // Multiplier 31 keeps the hash consistent with equals; e.g. timestamp 1 with an empty map
        // gives 1 * 31 + 0 = 31.
        return timestamp.hashCode() * 31 + analyticsData.hashCode()
    }
    override fun toString(): String {
        return appendObjectAndString(StringBuilder("AppReview(timestamp=").append(timestamp).append(", analyticsData="), this.analyticsData, ")")
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.timestamp)
        val mapIterator = ParcelUtils.writeMapSizeAndIterator(this.analyticsData, dest)
        while (mapIterator.hasNext()) {
            val mapEntry = mapIterator.next() as Map.Entry<*, *>
            // Key then value per entry, the order in which ParcelCreator2 kind 0 puts pairs back
            // into its LinkedHashMap.
            dest.writeString(mapEntry.key as String?)
            dest.writeString(mapEntry.value as String?)
        }
    }
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AppReview> = ParcelCreator2(0) as Parcelable.Creator<AppReview>
        @JvmField
        val SENTINEL = ModelFactory(1)
    }
}
