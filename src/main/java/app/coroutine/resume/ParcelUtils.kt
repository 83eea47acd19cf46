package app.coroutine.resume

/**
 * The parcel writers of the merged [Utils] (its plain role, split out so the parcelable models
 * that use it don't wait on Utils' lowered Compose part): each writes a size and returns the
 * iterator the caller writes the items from.
 */
object ParcelUtils {
    @JvmStatic
    fun writeIntAndListIterator(parcel: android.os.Parcel, value: Int, list: java.util.ArrayList<*>): Iterator<*> {
        // Writes value then the list size; the reader must read them in that order and then one
        // item per element.
        parcel.writeInt(value)
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun <T> writeListSizeAndIterator(list: java.util.ArrayList<T>, parcel: android.os.Parcel): Iterator<T> {
        parcel.writeInt(list.size)
        return list.iterator()
    }

    @JvmStatic
    fun <K, V> writeMapSizeAndIterator(map: Map<K, V>, parcel: android.os.Parcel): Iterator<Map.Entry<K, V>> {
        // Writes only the entry count; the caller writes each entry from the returned iterator,
        // matching a reader that loops that many times.
        parcel.writeInt(map.size)
        return map.entries.iterator()
    }
}
