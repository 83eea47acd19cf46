package network

import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.SeekMap

/**
 * Seeking within an extracted media stream: the seek map it offers, the duration read from the
 * input, and the start of a seek. app.pages.PageController is the unseekable one (an unset-time
 * SeekMap.Unseekable, -1 for the duration, seekTo does nothing).
 */
interface NetworkCallback {

    fun createTimeline(): SeekMap

    fun getDurationUs(mediaItem: ExtractorInput): Long

    fun seekTo(positionUs: Long)
}
