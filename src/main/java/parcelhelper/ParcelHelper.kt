package parcelhelper

import android.os.Parcel

/**
 * Parcel writing helper of the parcelable models: the header of a non-null map.
 */
object ParcelHelper {
    /**
     * Writes [marker] (1 = the map is present) and the map's size, and returns the iterator over its
     * entries, which the caller writes one by one.
     */
    @JvmStatic
    fun writeMapHeader(parcel: Parcel, marker: Int, map: Map<*, *>): Iterator<Map.Entry<*, *>> {
        parcel.writeInt(marker)
        parcel.writeInt(map.size)
        return map.entries.iterator()
    }
}
