package app.chat.db

import android.os.SystemClock
import android.util.Pair
import com.google.common.collect.Iterables as IterableUtils
import java.util.Collections
import java.util.HashMap
import java.util.Random
import app.timeline.SortComparator
import java.util.ArrayList

/**
 * Media3 DASH's base URL exclusion list (variant 12: excluded service locations and priorities with their
 * expiry, the per-group choice cache and the random source; weighted selection among the best priority), which
 * R8 merged into ChatQueries, split out as it stood there. No project file builds ChatQueries as variant 12 or
 * calls these members, so it stays listed.
 */
class BaseUrlExclusions {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            12 -> {
                val random = Random()
                tertiary = HashMap<Any, Any>()
                quaternary = random
                primary = HashMap<Any, Any>()
                secondary = HashMap<Any, Any>()
            }
        }
    }

    /**
     * Filters out entries whose service location or priority is currently excluded.
     * Expired exclusions are dropped first.
     */
    fun filterExpired(entries: List<TimedEntry>): ArrayList<TimedEntry> {
        // Expiry times in both maps are on the elapsedRealtime clock, so wall-clock changes do not
        // affect them.
        val currentTime = SystemClock.elapsedRealtime()
        val queue = primary as HashMap<Any, Long>
        val blacklist = secondary as HashMap<Any, Long>

        removeExpiredEntries(currentTime, queue)
        removeExpiredEntries(currentTime, blacklist)

        return entries.filterTo(ArrayList()) { entry ->
            entry.serviceLocation !in queue && entry.priority !in blacklist
        }
    }

    /**
     * Selects an item from the list using weighted random selection.
     * When multiple entries share the best priority, selection probability
     * is proportional to their weight values; the choice is cached per group.
     */
    fun chooseWeightedItem(list: List<TimedEntry>): TimedEntry? {
        val eligible = filterExpired(list)

        // If fewer than 2 eligible items, return the first (or null if empty)
        if (eligible.size < 2) {
            return IterableUtils.getFirst(eligible, null) as TimedEntry?
        }

        // Sort by priority
        Collections.sort(eligible, SortComparator(0xa))

        val groupKeys = ArrayList<Pair<*, *>>()
        // This groups the leading run of entries sharing the best priority. It relies on the sort
        // placing equal priorities next to each other. When every entry shares that priority, the
        // loop ends without a break and the group is the whole list.
        var currentGroup: Any = eligible[0].priority

        for (entry in eligible) {
            if (currentGroup == entry.priority) {
                groupKeys.add(Pair(entry.serviceLocation, entry.weight))
            } else {
                // A lone best entry is returned directly and is not cached.
                if (groupKeys.size == 1) {
                    return eligible[0]
                }
                break
            }
        }

        // The cache is keyed by the group's (location, weight) pairs. The same group therefore
        // gets the same pick on every call until its members or weights change.
        val cache = tertiary as HashMap<ArrayList<Pair<*, *>>, TimedEntry>
        var cached = cache[groupKeys]

        if (cached == null) {
            val activeGroup = eligible.subList(0, groupKeys.size)
            val totalWeight = activeGroup.sumOf { it.weight }
            // nextInt needs totalWeight > 0, so the group's weights must sum to a positive value.
            // For example, with weights 1 and 3 the target is 0..3. A target of 0 picks the first
            // entry and 1..3 pick the second, a 25%/75% split.
            val targetWeight = (quaternary as Random).nextInt(totalWeight)

            var accumulatedWeight = 0
            var selected = cached

            for (i in activeGroup.indices) {
                val entry = activeGroup[i]
                val entryWeight = entry.weight
                accumulatedWeight += entryWeight

                if (targetWeight < accumulatedWeight) {
                    selected = entry
                    break
                }
                selected = IterableUtils.getLast(activeGroup) as TimedEntry
            }

            cache[groupKeys] = selected!!
            return selected
        }

        return cached
    }

    companion object {

        /**
         * Removes all entries from the map whose expiration time has passed.
         */
        @JvmStatic
        fun removeExpiredEntries(currentTime: Long, timedMap: HashMap<Any, Long>) {
            // Keys are collected first because removing entries while iterating the map's entry
            // set would throw ConcurrentModificationException. An expiry equal to currentTime
            // counts as expired.
            val expired = timedMap.entries
                .filter { it.value <= currentTime }
                .map { it.key }
            expired.forEach { timedMap.remove(it) }
        }
    }
}
