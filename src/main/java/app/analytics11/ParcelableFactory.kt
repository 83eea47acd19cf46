package app.analytics11

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of [QrAnalyticsData] (its part of the merged payment.parcel.ParcelableFactory,
 * with the same number, 12): the twelve strings, then the two maps, each as a count and that many
 * key/value string pairs, as writeToParcel writes them (a null map went out as an empty one).
 */
@Suppress("UNCHECKED_CAST")
class ParcelableFactory<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        12 -> QrAnalyticsData(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readMap(parcel),
            readMap(parcel),
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    private fun readMap(parcel: Parcel): HashMap<String?, String?> {
        val size = parcel.readInt()
        val map = HashMap<String?, String?>(size)
        repeat(size) { map[parcel.readString()] = parcel.readString() }
        return map
    }

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<QrAnalyticsData>(size) as Array<T?>
}
