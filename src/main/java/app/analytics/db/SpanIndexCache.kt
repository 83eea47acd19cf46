@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.util.SparseIntArray

/**
 * The RecyclerView GridLayoutManager span size lookup caches that R8 merged into UserPropertyDao
 * (kind 15: the span index and span group index caches; clear invalidates the span index cache), split out as
 * it stood there. No project file builds UserPropertyDao(15) or calls clear on it, so it stays listed.
 */
class SpanIndexCache {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
        }
    }

    /**
     * Only the primary array is cleared; secondary keeps its entries.
     */
    fun clear() {
        (this.primary as SparseIntArray).clear()
    }
}
