package app.model

import android.os.Parcel

/**
 * The list writer the block models use (their part of the merged app.coroutine.resume.Utils): it
 * writes the list's size and returns its iterator, so the caller writes each item and the reader
 * loops that many times.
 */
object Utils {

    @JvmStatic
    fun <T> writeListSizeAndIterator(list: java.util.ArrayList<T>, parcel: Parcel): Iterator<T> {
        parcel.writeInt(list.size)
        return list.iterator()
    }
}
