package app.callbacks5

import cuesinks.CueSink
import androidx.media3.extractor.text.CueEncoder
import subtitles.CueSample
import subtitles.CueSampleQueue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.common.util.Consumer
import androidx.media3.common.C

/**
 * Media3's subtitle cue consumer that R8 merged into MultiCallback (kind 2 queues the encoded cue
 * sample, the others hand the cues to a sink), split out as it stood there: no file builds it,
 * so it stays listed.
 */
class SubtitleCueConsumer(
    val target: Any?,
    val kind: Int
) : Consumer<Any> {

    override fun accept(o: Any) {
        val kind = kind
        val p0 = o as CuesWithTiming
        when (kind) {
            2 -> {
                val cur = target as CueSampleQueue
                val sample = CueSample(p0.startTimeUs, CueEncoder().encode(p0.cues, p0.durationUs))
                cur.samples.add(sample)
                val outputStart = cur.outputStartTimeUs
                // C.TIME_UNSET means no output start is set, so every sample is written. Samples
                // starting before the output start are kept in samples but not written. For
                // example, with an output start of 1_000_000 µs, a sample at 500_000 µs is stored
                // only.
                if (outputStart != C.TIME_UNSET && p0.startTimeUs < outputStart) {
                    return
                }
                cur.writeSample(sample)
                return
            }
            else -> (target as CueSink).onCues(p0)
        }
        return
    }
}
