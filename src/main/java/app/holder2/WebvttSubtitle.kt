package app.holder2

import java.util.ArrayList
import java.util.Collections

/**
 * The media3 subtitle that R8 merged into PayloadHolder (kind 11: WebVTT cues with their start and
 * end times, the sorted event-time index, and the cues active at a time with unset lines stacked),
 * split out as it stood there. No project file builds it; it stands on media3 copies that are not
 * built, so it stays listed.
 */
class WebvttSubtitle : Q3.d_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(cueInfos: ArrayList<Y3.d_2>) {
        kind = 11
        // The cue list is copied before wrapping, so later changes to the caller's list do not
        // reach this holder.
        primary = Collections.unmodifiableList(ArrayList(cueInfos))
        // Start and end times are interleaved: cue i uses slots 2i and 2i+1, so two cues give four
        // longs.
        tertiary = LongArray(cueInfos.size * 2)
        for (index in cueInfos.indices) {
            val sample = cueInfos[index]
            val destIdx = index * 2
            (tertiary as LongArray)[destIdx] = sample.b
            (tertiary as LongArray)[destIdx + 1] = sample.c
        }
        // A sorted copy of every start and end time serves as the event-time index used by a, d
        // and g; the interleaved array stays in cue order.
        secondary = (tertiary as LongArray).copyOf()
        (secondary as LongArray).sort()
    }

    override fun a(timeUs: Long): Int {
        val times = secondary as LongArray
        // The index returned is a slot in the sorted time array; a result equal to the array size
        // means no later event, reported as -1.
        val index = W2.A_2.b(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    override fun d(index: Int): Long {
        // Both checks together bound the index to 0 until the size of the sorted time array.
        W2.a_2.f(index >= 0)
        val times = secondary as LongArray
        W2.a_2.f(index < times.size)
        return times[index]
    }

    override fun f(timeUs: Long): List<V2.b_2> {
        val cues = ArrayList<V2.b_2>()
        val unsetLineCues = ArrayList<Y3.d_2>()
        @Suppress("UNCHECKED_CAST")
        val cueInfos = primary as List<Y3.d_2>
        val times = tertiary as LongArray
        for (index in cueInfos.indices) {
            val startIdx = index * 2
            // A cue is active on a half-open range: its start time counts and its end time does
            // not.
            if (times[startIdx] <= timeUs && timeUs < times[startIdx + 1]) {
                val info = cueInfos[index]
                val cue = info.a
                // This float marks a cue with no line set; such cues are placed after sorting
                // instead of being kept as given.
                if (cue.e == -3.4028235E38f) {
                    unsetLineCues.add(info)
                } else {
                    cues.add(cue)
                }
            }
        }
        // Cues without a line are ordered by start time, so earlier cues take the lines nearest
        // the bottom.
        Collections.sort(unsetLineCues, Comparator { first, second -> first.b.compareTo(second.b) })
        // Cues without a line are stacked by their order
        for (index in unsetLineCues.indices) {
            val cueBuilder = unsetLineCues[index].a.a()
            // The first such cue gets line -1, the next -2, and so on, so they never overlap.
            cueBuilder.e = (-1 - index).toFloat()
            cueBuilder.f = 1
            cues.add(cueBuilder.a())
        }
        return cues
    }

    override fun g(): Int {
        return (secondary as LongArray).size
    }
}
