/*
 * Provides a single Comparator whose ordering is picked by the kind given at construction; each
 * branch casts both operands to its own expected type, and any unlisted kind falls to the Pair
 * branch.
 */
package app.timeline

import app.sheets2.MediaEntry
import f3.Entry
import app.cache3.EventStore
import java.io.File
import java.util.Collections
import android.util.Size
import kotlin.math.sign

// Compares two values in the way selected by kind.
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            0 -> return (o1 as c_2).a.compareTo((o2 as c_2).a)
            // Only the integer before the first colon counts, so "3:x" before "10:y" (3 - 10 =
            // -7), unlike string order.
            4 -> return (o1 as String).split(":")[0].toInt() - (o2 as String).split(":")[0].toInt()
            // Operands are swapped, giving newest-modified first.
            8 -> return (o2 as File).lastModified().compareTo((o1 as File).lastModified())
            9 -> return (o1 as MediaEntry).key.compareTo((o2 as MediaEntry).key)
            10 -> {
                val e1 = o1 as Entry; val e2 = o2 as Entry
                val primary = e1.priority.compareTo(e2.priority)
                // Equal priorities fall back to label order.
                return if (primary == 0) e1.label.compareTo(e2.label) else primary
            }
            13 -> return (o2 as File).name.compareTo((o1 as File).name)
            14 -> {
                val f1 = o1 as File; val f2 = o2 as File
                val maxFiles = EventStore.maxFiles
                // Only the first maxFiles characters are compared, and each name must have at
                // least that many.
                return f1.name.substring(0, maxFiles).compareTo(f2.name.substring(0, maxFiles))
            }
            15 -> return (o2 as T2.IndexedItem).index - (o1 as T2.IndexedItem).index
            // -1 sorts ahead of every other value, so [5, -1, 2] becomes [-1, 2, 5].
            16 -> { val a = o1 as Int; val b = o2 as Int; return when { a == -1 -> if (b == -1) 0 else -1; b == -1 -> 1; else -> a - b } }
            // Areas are multiplied as Long so large sizes do not overflow Int; 1920x1080 against
            // 1280x720 gives 1.
            26 -> { val s1 = o1 as Size; val s2 = o2 as Size; return (s1.width.toLong() * s1.height - s2.width.toLong() * s2.height).sign }
            27 -> {
                val b1 = o1 as ByteArray; val b2 = o2 as ByteArray
                // Shorter arrays sort first whatever their bytes.
                if (b1.size != b2.size) return b1.size - b2.size
                for (i in b1.indices) {
                    val v1 = b1[i]; val v2 = b2[i]
                    // Bytes are signed, so 0x80 (-128) sorts before 0x01.
                    if (v1 != v2) return v1 - v2
                }
                return 0
            }
            else -> {
                val p1 = o1 as Pair<*, *>; val p2 = o2 as Pair<*, *>
                // Orders by second minus first: (2,5) span 3 against (1,10) span 9 gives -6.
                return (p1.second as Number).toInt() - (p1.first as Number).toInt() -
                    ((p2.second as Number).toInt() - (p2.first as Number).toInt())
            }
        }
    }
}
