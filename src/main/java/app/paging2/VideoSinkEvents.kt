package app.paging2

import android.os.Handler
import android.os.SystemClock
import androidx.media3.exoplayer.video.VideoSink
import mediautil.MediaUtils
import videoevents.RenderedFirstFrameTask
import videorender.VideoRenderer
import videorender.VideoSinkListener

/**
 * The media3 video renderer's video sink listener that R8 merged into DelegateHolder (sink error,
 * dropped frame, first frame rendered), split out as it stood there. No project file builds
 * DelegateHolder over a video renderer, so it stays listed.
 */
class VideoSinkEvents(var target: Any?) : VideoSinkListener {

  override fun onError(exception: VideoSink.VideoSinkException) {
    val renderer = target as VideoRenderer
    renderer.pendingVideoSinkError = renderer.createRendererException(exception, exception.c, false, 7001)
  }

  override fun onFrameDropped() {
    (target as VideoRenderer).updateDroppedBufferCounters(0, 1)
  }

  override fun onFirstFrameRendered() {
    val renderer = target as VideoRenderer
    // The surface must be non-null before the first-frame event is posted with it.
    MediaUtils.checkNotNull(renderer.displaySurface)
    val surface = renderer.displaySurface
    val dispatcher = renderer.eventDispatcher
    val handler = dispatcher.handler as Handler?
    if (handler != null) {
      val elapsedRealtime = SystemClock.elapsedRealtime()
      handler.post(RenderedFirstFrameTask(dispatcher, surface, elapsedRealtime))
    }
    renderer.renderedFirstFrame = true
  }
}
