package app.sheet

import migration.SortedTable
import java.util.TreeMap

/**
 * Room's migration path search that R8 merged into ContentRenderers (the migrations from one schema version
 * to another, up or down, through the sorted migration table), split out as it stood there. No file calls it;
 * Room's migration container runs its own.
 */
object MigrationPaths {

    /**
     * This returns an empty list when start == end. It returns null when a row is missing or has
     * no key in range.
     */
    fun entriesBetween(map: SortedTable, start: Int, end: Int): List<Any>? {
        if (start == end) return EmptyList

        val forward = end > start
        val results = ArrayList<Any>()
        var idx = start

        // Each step moves idx strictly toward end without passing it, so the loop terminates.
        while (if (forward) idx < end else idx > end) {

            // Get column view based on direction
            val col: Pair<TreeMap<Int, Any>, Collection<*>>? = if (forward) {
                val tm = map.entries[idx] as TreeMap<Int, Any>?
                tm?.let { Pair(it, it.descendingKeySet() as Collection<*>) }
            } else {
                val tm = map.entries[idx] as TreeMap<Int, Any>?
                tm?.let { Pair(it, it.keys as Collection<*>) }
            }

            if (col == null) return null

            val tree = col.first

            // Scan keys until one is in bounds
            var next: Int? = null
            for (k in col.second) {
                val key = (k as Number).toInt()
                val inBounds = if (forward) {
                    (idx + 1) <= key && key <= end
                } else {
                    end <= key && key < idx
                }
                if (inBounds) {
                    results.add(tree[key]!!)
                    next = key
                    break
                }
            }

            val resolved = next ?: return null
            idx = resolved
        }

        return results
    }
}
