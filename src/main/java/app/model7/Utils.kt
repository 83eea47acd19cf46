package app.model7

import android.os.Parcel

/**
 * The list writer this package's results use (their part of the merged
 * app.coroutine.resume.Utils): writes [value] (the non-null marker) and the list's size, and
 * returns its iterator, so the caller writes each item.
 */
object Utils {

    @JvmStatic
    fun writeIntAndListIterator(parcel: Parcel, value: Int, list: java.util.ArrayList<*>): Iterator<*> {
        parcel.writeInt(value)
        parcel.writeInt(list.size)
        return list.iterator()
    }
}
