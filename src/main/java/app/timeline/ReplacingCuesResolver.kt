package app.timeline

/**
 * Media3's replacing cues resolver (cues with timing kept sorted by start; the cues in effect at a
 * time, the previous and next change times, discarding those before a time) that R8 merged into
 * SegmentList, split out as it stood there. No project file reads a SegmentList through this
 * interface; Media3 makes its own.
 */
class ReplacingCuesResolver(
    @JvmField val items: ArrayList<Any>
) : n3.a_2 {

    // -9223372036854775807L marks an unset time throughout this class.
    override fun c(entry: Q3.a_2, seekTimeUs: Long): Boolean {
        val entryStart = entry.b
        // An entry must have a set start time before it can be placed.
        W2.a_2.f(entryStart != -9223372036854775807L)
        // Starts true when seekTimeUs falls inside the new entry's span, where an unset end counts
        // as open-ended.
        var insertAfter = entryStart <= seekTimeUs &&
            (entry.d == -9223372036854775807L || seekTimeUs < entry.d)
        for (i in items.indices.reversed()) {
            // Scanning from the end inserts after the last entry with an equal or earlier start,
            // so the list stays sorted by start and equal starts keep arrival order.
            if (entryStart >= (items[i] as Q3.a_2).b) {
                items.add(i + 1, entry)
                return insertAfter
            }
            // An existing entry that starts at or before seekTimeUs and stays after the new one
            // means the new entry is not the one in effect at the seek time.
            if ((items[i] as Q3.a_2).b <= seekTimeUs) insertAfter = false
        }
        items.add(0, entry)
        return insertAfter
    }

    override fun clear() = items.clear()

    override fun e(timeUs: Long) {
        val index = indexForTime(timeUs)
        // Drops every entry that starts at or before timeUs, leaving the items from indexForTime
        // onward.
        if (index > 0) items.subList(0, index).clear()
    }

    override fun b(timeUs: Long): z8.P_2 {
        val index = indexForTime(timeUs)
        if (index == 0) return z8.o0_2.p
        val entry = items[index - 1] as Q3.a_2
        val endTime = entry.d
        // The entry in effect is the latest one starting at or before timeUs, unless its set end
        // has already passed.
        return if (endTime != -9223372036854775807L && timeUs >= endTime) z8.o0_2.p
               else entry.a
    }

    override fun d(timeUs: Long): Long {
        if (items.isEmpty() || timeUs < (items[0] as Q3.a_2).b) return -9223372036854775807L
        for (i in 1 until items.size) {
            val start = (items[i] as Q3.a_2).b
            if (timeUs == start) return start
            if (timeUs < start) {
                val prev = items[i - 1] as Q3.a_2
                val end = prev.d
                // Between two starts, the result is the previous entry's end if it ended by
                // timeUs, otherwise that entry's start.
                return if (end == -9223372036854775807L || end > timeUs) prev.b else end
            }
        }
        val last = z8.u_2.n(items) as Q3.a_2
        val endTime = last.d
        return if (endTime == -9223372036854775807L || timeUs < endTime) last.b else endTime
    }

    override fun a(seekTimeUs: Long): Long {
        // Long.MIN_VALUE means there is no later boundary.
        if (items.isEmpty()) return Long.MIN_VALUE
        if (seekTimeUs < (items[0] as Q3.a_2).b) return (items[0] as Q3.a_2).b
        for (i in 1 until items.size) {
            val entry = items[i] as Q3.a_2
            if (seekTimeUs < entry.b) {
                val prevEnd = (items[i - 1] as Q3.a_2).d
                var nextStart = entry.b
                // The previous entry's end counts only when it lies after seekTimeUs and before
                // the next start.
                return if (prevEnd != -9223372036854775807L && prevEnd > seekTimeUs && prevEnd < nextStart)
                    prevEnd else nextStart
            }
        }
        val lastEnd = (z8.u_2.n(items) as Q3.a_2).d
        return if (lastEnd != -9223372036854775807L && seekTimeUs < lastEnd) lastEnd else Long.MIN_VALUE
    }

    // Index of the first entry that starts after timeUs, or the size if none does.
    fun indexForTime(timeUs: Long): Int {
        var index = 0
        while (index < items.size) {
            if (timeUs < (items[index] as Q3.a_2).b) return index
            index++
        }
        return items.size
    }
}
