package app.ui

import kotlinx.coroutines.flow.MutableStateFlow as ValueFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Room's observed table versions (kind 21: one counter per table id in a state flow, bumped
 * together by compare-and-set) that R8 merged into ClickHandler, split out as it stood there. No
 * project file builds it; Room makes its own.
 */
class ObservedTableVersions {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(tableCount: Int) {
        type = 21
        // One counter per table id, from 0 until tableCount, starting at zero.
        target = MutableStateFlow(IntArray(tableCount))
    }

    fun incrementTableCounts(tableIds: Set<Int>) {
        // An empty set returns before anything is read or allocated.
        if (tableIds.isEmpty()) return
        do {
            // This is a compare-and-set retry loop: a fresh array is built on every pass instead
            // of mutating the current one, because compareAndSet compares against the array that
            // was read. Ids outside 0 until size are ignored. Example: counts [0,2,1] with ids {1}
            // gives [0,3,1].
            val flow = target as ValueFlow<Any?>
            val current = flow.value
            val counts = current as IntArray
            val updated = IntArray(counts.size) { index ->
                if (index in tableIds) {
                    counts[index] + 1
                } else {
                    counts[index]
                }
            }
        } while (!flow.compareAndSet(current, updated))
    }
}
