/*
 * Carries the context of an auth flow across a Parcel. writeToParcel writes startedFrom, then the
 * parameter count followed by key/value pairs, then the event list, and CREATOR reads them back in
 * that same order. By default the params map "product" to startedFrom and the events hold
 * "auth-complete".
 */
package kz.garroro.mobile.modules.entrance.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

data class AnalyticsData(
    val startedFrom: String?,
    val analyticsParams: Map<String, String?>? = mapOf("product" to startedFrom),
    val analyticsEvents: List<String>? = listOf("auth-complete")
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(startedFrom)

            // A null map is written with size 0 and reads back as an empty map, not null; null
            // events likewise come back as an empty list.
            val params = analyticsParams ?: emptyMap()
            writeInt(params.size)
            params.forEach {
                writeString(it.key)
                writeString(it.value)
            }

            writeStringList(analyticsEvents ?: emptyList())
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsData> = object : Parcelable.Creator<AnalyticsData> {

            override fun createFromParcel(source: Parcel): AnalyticsData {
                val startedFrom = source.readString()

                val analyticsParamsSize = source.readInt()
                // Capacity is twice the count, so the default 0.75 load factor never forces a
                // resize; for example, 3 entries get capacity 6.
                val analyticsParams = HashMap<String, String?>(analyticsParamsSize * 2)
                repeat(analyticsParamsSize) {
                    // A null key cannot be stored, so it aborts reading with an exception.
                    val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                    analyticsParams[key] = source.readString()
                }

                val analyticsEvents = ArrayList<String>()
                source.readStringList(analyticsEvents)

                return AnalyticsData(startedFrom, analyticsParams, analyticsEvents)
            }

            override fun newArray(size: Int): Array<AnalyticsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
