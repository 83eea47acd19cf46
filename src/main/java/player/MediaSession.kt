package player

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import app.player.AudioFileGateway
import app.player.AudioFileInfo
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max

/**
 * The chat's [AudioFileGateway] (the messenger's dependency factory builds it with no arguments,
 * kind 3, and hands it to the downloader): reads a saved voice message's length from its metadata
 * and its waveform by decoding the audio to 16-bit PCM, as [BAR_COUNT] bars, each the loudest
 * sample of its stretch scaled to 0..[MAX_BAR].
 * No caller or stored data fixes the bar count or the bar range: 50 bars and 0..127 are chosen
 * here, not taken from the app.
 */
class MediaSession : AudioFileGateway {

    override fun readAudioInfo(path: String): Result<AudioFileInfo> = runCatching {
        AudioFileInfo(readDuration(path), readAmplitudes(path))
    }

    private fun readDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } finally {
            retriever.release()
        }
    }

    /** The peak of each decoded chunk, gathered into [BAR_COUNT] bars; empty for a file with no audio track. */
    private fun readAmplitudes(path: String): List<Int> {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return emptyList()
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            val peaks = ArrayList<Int>()
            try {
                codec.configure(format, null, null, 0)
                codec.start()
                val info = MediaCodec.BufferInfo()
                var inputDone = false
                var outputDone = false
                while (!outputDone) {
                    if (!inputDone) {
                        val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                        if (inIndex >= 0) {
                            val buffer = codec.getInputBuffer(inIndex)!!
                            val size = extractor.readSampleData(buffer, 0)
                            if (size < 0) {
                                codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (outIndex >= 0) {
                        val out = codec.getOutputBuffer(outIndex)
                        if (out != null && info.size > 0) {
                            out.position(info.offset)
                            out.limit(info.offset + info.size)
                            val samples = out.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                            var peak = 0
                            while (samples.hasRemaining()) peak = max(peak, abs(samples.get().toInt()))
                            peaks.add(peak)
                        }
                        codec.releaseOutputBuffer(outIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
                    }
                }
                codec.stop()
            } finally {
                codec.release()
            }
            return toBars(peaks)
        } finally {
            extractor.release()
        }
    }

    private fun toBars(peaks: List<Int>): List<Int> {
        if (peaks.isEmpty()) return emptyList()
        val bars = minOf(BAR_COUNT, peaks.size)
        return List(bars) { bar ->
            val from = bar * peaks.size / bars
            val to = max(from + 1, (bar + 1) * peaks.size / bars)
            val peak = peaks.subList(from, to).maxOrNull() ?: 0
            // 16-bit samples peak at 32767 (32768 for the lowest negative one).
            minOf(MAX_BAR, peak * MAX_BAR / Short.MAX_VALUE)
        }
    }

    private companion object {
        // Chosen values (see the class comment), not read from the app.
        const val BAR_COUNT = 50
        const val MAX_BAR = 127
        const val TIMEOUT_US = 10_000L
    }
}
