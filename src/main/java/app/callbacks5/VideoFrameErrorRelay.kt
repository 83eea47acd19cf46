package app.callbacks5

import pipeline.FrameRelay
import playback.VideoSinkHost
import shared.FrameErrorListener
import androidx.media3.common.VideoFrameProcessingException

/**
 * Media3's video frame processing error listener that R8 merged into MultiCallback, split out as it
 * stood there: no file builds it, so it stays listed.
 */
class VideoFrameErrorRelay(
    val target: Any?,
    val kind: Int
) : FrameErrorListener {

    override fun onError(e1: VideoFrameProcessingException?) {
        val cur = (target as FrameRelay).owner as VideoSinkHost
        val error = e1 ?: VideoFrameProcessingException.from(e1)
        cur.listener.onError(error)
        return
    }
}
