/*
 * Read-only string map of analytics parameters that can be iterated and sent through a Parcel. The
 * constructor copies the given map into an unmodifiable one, and addAll returns a new instance
 * instead of changing this one.
 */
package kz.garroro.mobile.common

import android.os.Parcel
import android.os.Parcelable

import java.util.Collections
import java.util.HashMap

import kz.garroro.mobile.utils.KParcelable

class AnalyticsData(params: Map<String, String?>) : KParcelable, Iterable<Map.Entry<String, String?>> {

    constructor(vararg pairs: Pair<String, String?>) : this(mapOf(*pairs))

    private val params: Map<String, String?> = Collections.unmodifiableMap(params.toMap())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val params = params
        // The entry count comes first, then each key and value in turn, and createFromParcel reads
        // them back in that order.
        dest.writeInt(params.size)

        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    /**
     * Existing entries are added after the given pairs and so win on a shared key: with a=1,
     * addAll(a to 2) keeps a=1 and only adds new keys.
     */
    fun addAll(vararg pairs: Pair<String, String?>) = mutableMapOf(*pairs).also { it += params }.let(::AnalyticsData)

    fun isEmpty() = params.isEmpty()

    override fun iterator() = params.iterator()

    operator fun get(key: String) = params[key]

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsData> {

            override fun newArray(size: Int) = arrayOfNulls<AnalyticsData>(size)

            override fun createFromParcel(source: Parcel) = source.run {
                val size = readInt()
                val params: MutableMap<String, String?> = HashMap(size * 2)

                repeat(size) {
                    // A null key throws IllegalStateException, while null values are kept.
                    val key = kotlin.checkNotNull(readString()) { "Expected String, got null" }
                    val value = readString()

                    params[key] = value
                }

                AnalyticsData(params)
            }
        }
    }
}
