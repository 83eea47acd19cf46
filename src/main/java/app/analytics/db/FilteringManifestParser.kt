@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import android.net.Uri
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.LinkedList

/**
 * The media3 DASH filtering manifest parser that R8 merged into UserPropertyDao (a DashManifestParser and
 * the stream keys to keep), split out as it stood there. No project file builds UserPropertyDao with a manifest
 * parser, so it stays listed.
 */
class FilteringManifestParser : ParsingLoadable.Parser<Any> {
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Keeps only the periods, adaptation sets and representations selected by the stream keys
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: InputStream): Any {
        var manifest = (this.primary as DashManifestParser).parse(uri, input) as DashManifest
        // A null or empty key list returns the manifest as parsed.
        val streamKeys = this.secondary as List<StreamKey>?
        if (streamKeys != null && !streamKeys.isEmpty()) {
            // The loops below read keys in order and need all keys of one period, and within it
            // one group, next to each other. Sorting a copy leaves the caller's list untouched.
            val keys = LinkedList(streamKeys)
            Collections.sort(keys)
            // This extra key is added after sorting, so it always stays last. It gives poll() a
            // value to return after the final real key, and the inner loop compares against it
            // instead of reading null.
            keys.add(StreamKey(-1, -1, -1))
            val copiedPeriods = ArrayList<Period>()
            // Total duration of the dropped periods. Each kept period's start is moved back by the
            // durations dropped before it. With periods of 10000, 20000 and 30000 ms and only the
            // third kept, its start of 30000 becomes 0 and a total of 60000 becomes 30000.
            var shiftMs = 0L
            for (periodIndex in 0 until manifest.periodCount) {
                // peek() sees the lowest remaining key. A period with no key is dropped and only
                // feeds the shift.
                if (keys.peek().periodIndex == periodIndex) {
                    val period = manifest.getPeriod(periodIndex)
                    val adaptationSets = period.adaptationSets
                    var key = keys.poll()
                    val keyPeriodIndex = key.periodIndex
                    val copiedSets = ArrayList<AdaptationSet>()
                    while (true) {
                        val groupIndex = key.groupIndex
                        val adaptationSet = adaptationSets[groupIndex] as AdaptationSet
                        val representations = adaptationSet.representations
                        val copiedRepresentations = ArrayList<Representation>()
                        // Consecutive keys with the same period and group add their
                        // representations to one copied adaptation set. The first key that differs
                        // ends the set.
                        do {
                            copiedRepresentations.add(representations[key.streamIndex] as Representation)
                            key = keys.poll()
                        } while (key.periodIndex == keyPeriodIndex && key.groupIndex == groupIndex)
                        copiedSets.add(
                            AdaptationSet(
                                adaptationSet.id,
                                adaptationSet.type,
                                copiedRepresentations,
                                adaptationSet.accessibilityDescriptors,
                                adaptationSet.essentialProperties,
                                adaptationSet.supplementalProperties
                            )
                        )
                        // This key belongs to a later period, so it is pushed back for the next
                        // peek(), and this period is closed with the sets collected so far.
                        if (key.periodIndex != keyPeriodIndex) {
                            keys.addFirst(key)
                            copiedPeriods.add(Period(period.id, period.startMs - shiftMs, copiedSets, period.eventStreams))
                            break
                        }
                    }
                } else {
                    val periodDurationMs = manifest.getPeriodDurationMs(periodIndex)
                    // A duration equal to Long.MIN_VALUE + 1 adds nothing to the shift.
                    if (periodDurationMs != -9223372036854775807L) {
                        shiftMs += periodDurationMs
                    }
                }
            }
            val durationMs = manifest.durationMs
            // A total with that same value stays unchanged. Any other total loses every dropped
            // period, including those after the last kept one.
            val adjustedDurationMs = if (durationMs != -9223372036854775807L) {
                durationMs - shiftMs
            } else {
                -9223372036854775807L
            }
            manifest = DashManifest(
                manifest.availabilityStartTimeMs,
                adjustedDurationMs,
                manifest.minBufferTimeMs,
                manifest.dynamic,
                manifest.minUpdatePeriodMs,
                manifest.timeShiftBufferDepthMs,
                manifest.suggestedPresentationDelayMs,
                manifest.publishTimeMs,
                manifest.programInformation,
                manifest.utcTiming,
                manifest.serviceDescription,
                manifest.location,
                copiedPeriods
            )
        }
        return manifest
    }
}
