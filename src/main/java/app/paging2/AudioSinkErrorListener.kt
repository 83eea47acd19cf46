package app.paging2

import android.os.Handler
import audio.AudioEventTask
import audio.AudioRenderer
import audiosink.AudioSinkListener
import dispatch.ListenerDispatcher
import mediautil.MediaUtils

/**
 * The media3 audio renderer's audio sink error listener that R8 merged into DelegateHolder,
 * split out as it stood there. No project file builds DelegateHolder over an audio renderer, so it stays listed.
 */
class AudioSinkErrorListener(var target: Any?) : AudioSinkListener {

  fun onAudioSinkError(exception: Exception) {
    MediaUtils.logError("Audio sink error", exception)
    val dispatcher: ListenerDispatcher = (target as AudioRenderer).eventDispatcher
    val handler = dispatcher.handler as Handler?
    if (handler != null) {
      handler.post(AudioEventTask(dispatcher, exception, 4))
    }
  }
}
