package app.bridge

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.VideoFrameProcessor.Listener as FrameProcessorListener
import videograph.FrameGraph

/**
 * The Media3 video graph's frame processor listener that R8 merged into MultiTypeHandler (errors, output
 * size, rendered frame times and the end of input handed on to the graph in target), split out as it stood
 * there. No project file builds MultiTypeHandler over a frame graph; it stands on Media3 copies that are
 * not built, so it stays listed.
 */
class FrameGraphListener(@JvmField val target: Any?, @JvmField val kind: Int) : FrameProcessorListener {

    override fun onError(exception: VideoFrameProcessingException) {
        val graph = target as FrameGraph
        var videoFrameProcessingException = exception
        // A null error is still wrapped, so the listener always receives an exception object.
        if (videoFrameProcessingException == null) {
            videoFrameProcessingException = VideoFrameProcessingException.from(exception)
        }
        graph.listener.onError(videoFrameProcessingException)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        val graph = target as FrameGraph
        graph.listener.onOutputSizeChanged(width, height)
    }

    override fun onOutputFrameAvailableForRendering(frameTimeUs: Long) {
        // Records that a frame was produced at time zero. The time itself is stored either way, so
        // onEnded reports the last one seen.
        if (frameTimeUs == 0L) {
            (target as FrameGraph).producedFrameAtZero = true
        }
        (target as FrameGraph).lastFrameTimeUs = frameTimeUs
    }

    override fun onInputEnded() {
        val graph = target as FrameGraph
        graph.inputEnded = true
        graph.checkEnded()
    }

    override fun onEnded() {
        val graph = target as FrameGraph
        graph.listener.onEnded(graph.lastFrameTimeUs)
    }
}
