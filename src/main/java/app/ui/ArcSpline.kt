package app.ui

import animation.ArcSegment

/**
 * Compose animation-core's ArcSpline (kind 6: one row of arc segments per interval between
 * keyframe times) that R8 merged into ClickHandler, split out as it stood there. No project file
 * builds it; Compose makes its own.
 */
class ArcSpline {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    /**
     * Builds one array of arc segments per interval between consecutive times. Example: 3 times
     * give 2 segments. values needs a row for every time.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        type = 6
        val segmentCount = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment>>(segmentCount)
        var lastMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            // Mode 3 alternates between 1 and 2 based on the last alternating mode.
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                // Any other mode code keeps the mode of the previous segment.
                5 -> mode = 5
            }
            val points = values[i]
            // Each arc takes an x,y pair from row i and the same pair from row i+1. A row of 4
            // numbers gives 2 arcs.
            val count = points.size / 2 + points.size % 2
            // The mode is copied into a val so the array initialiser reads this segment's mode.
            val segmentMode = mode
            arcs[i] = Array(count) { index ->
                val k = index * 2
                ArcSegment(
                    segmentMode,
                    times[i],
                    times[i + 1],
                    values[i][k],
                    values[i][k + 1],
                    values[i + 1][k],
                    values[i + 1][k + 1]
                )
            }
        }
        target = arcs
    }
}
