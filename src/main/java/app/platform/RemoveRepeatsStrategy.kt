package app.platform

import stacktrace.StackTraceDeduper

/**
 * Crashlytics' RemoveRepeatsStrategy (a stack trace keeps at most 10 copies of a repeated block of
 * frames), which R8 merged into CompatImpl, split out as it stood there. No project file names
 * StackTraceDeduper or calls dedupeStackTrace, so it stays listed.
 */
class RemoveRepeatsStrategy : StackTraceDeduper {

    /** Collapses repeated sequences of frames, keeping only a limited number of repetitions. */
    override fun dedupeStackTrace(elements: Array<StackTraceElement?>) = run {
        // Maps each frame to the index where it was last seen, which marks the start of the
        // previous repeat window.
        var m = HashMap<StackTraceElement?, Int>()
        var trimmed = arrayOfNulls<java.lang.StackTraceElement>(elements.size)
        var pos = 0
        var repeats = 1
        var skip = 0
        var i = 0
        while (i < elements.size) {
            var s = elements[i]
            val wasAt = m!![s]
            if (wasAt != null) {
                val wasAtIndex = wasAt
                // A window is the span between two sightings of the same frame. For A B A B, the
                // second A at index 2 gives a window of length 2.
                val windowLen = i - wasAtIndex
                // The repeat has to fit inside the array, so a partial window near the end is
                // copied frame by frame.
                if (i + windowLen <= elements.size) {
                    var matched = true
                    var offset = 0
                    while (offset < windowLen) {
                        if (elements[wasAtIndex + offset] != elements[i + offset]) {
                            matched = false
                            break
                        }
                        ++offset
                    }
                    // The frames from wasAt up to i recur right after i, so the block starting at
                    // i repeats the previous block.
                    if (matched) {
                        var run = i - wasAt
                        // Only the first 10 consecutive copies of a block are kept; later copies
                        // are skipped without being written.
                        if (repeats < 10) {
                            java.lang.System.arraycopy(elements, i, trimmed, pos, run)
                            pos += run
                            ++repeats
                        }
                        m[s] = i
                        skip = run - 1
                        // Jumps past the rest of the matched block so its frames are not checked
                        // again.
                        i += skip
                        ++i
                        continue
                    }
                }
            }
            trimmed[pos++] = elements[i]
            // Any frame that does not extend a repeat resets the count, so a later run of the same
            // block gets its own 10 copies.
            repeats = 1
            m[s] = i
            ++i
        }
        var result = arrayOfNulls<StackTraceElement>(pos!!)
        java.lang.System.arraycopy(trimmed, 0, result, 0, pos)
        // The trimmed copy is returned only when something was dropped; otherwise the input array
        // itself is returned.
        if (pos < elements.size) {
            result
        } else {
            elements
        }
    }
}
