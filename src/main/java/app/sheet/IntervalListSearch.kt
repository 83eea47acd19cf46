package app.sheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList.Interval as IntervalEntry
import androidx.compose.runtime.collection.MutableVector as ObjectVector

/**
 * The interval search that R8 merged into CameraSupport (Compose's lazy-layout IntervalList:
 * the binary search for the interval holding an index), split out as it stood there. No file
 * calls it; it works on Compose's own MutableVector of IntervalList intervals.
 */
@OptIn(ExperimentalFoundationApi::class)
object IntervalListSearch {
    // Binary search for the entry whose range contains the given key
    @JvmStatic
    fun binarySearchEntry(key: Int, entries: ObjectVector<IntervalEntry<*>>): Int {
        // Entries must be sorted by ascending startIndex. With starts [0, 5, 10], key 7 returns 1
        // and key 12 returns 2. An empty vector returns 0.
        var start = 0
        var end = entries.size - 1
        while (start < end) {
            val mid = start + ((end - start) / 2)
            val midVal = entries[mid].startIndex
            if (midVal == key) {
                start = mid
                break
            }
            if (midVal < key) {
                start = mid + 1
                // start is at most end here, so the index is in range. If the key lies before the
                // next entry's start, mid is the last entry starting at or below the key.
                if (key >= entries[start].startIndex) {
                    continue
                }
                start = mid
                break
            } else {
                end = mid - 1
            }
        }
        return start
    }
}
