package app.model16

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's exchange-rate states and analytics data (their part of the
 * merged app.parcel16.ParcelFactory, with the same numbers): 10 Idle, 11 Loading,
 * 17 TransferAnalyticsData. Each reads the fields in the order the class's writeToParcel writes them.
 */
class ParcelFactory(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // The states write nothing: each read makes a fresh instance.
        10 -> Idle()
        11 -> Loading()
        // Five strings, the prefilled flag, four strings, two size-prefixed maps, the amount.
        17 -> TransferAnalyticsData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readStringMap(parcel),
            readStringMap(parcel),
            parcel.readString(),
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        10 -> arrayOfNulls<Idle>(size)
        11 -> arrayOfNulls<Loading>(size)
        else -> arrayOfNulls<TransferAnalyticsData>(size)
    } as Array<Any?>

    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
        return map
    }
}
