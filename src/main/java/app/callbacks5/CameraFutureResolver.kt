package app.callbacks5

import audio.AudioSourceHandle
import audiotasks.AudioTask
import camera.TexturePreview
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * CameraX's future resolvers that R8 merged into MultiCallback (kind 8 releases the audio source,
 * the others wait for the texture view's next frame), split out as they stood there: no file
 * builds them, so they stay listed.
 */
class CameraFutureResolver(
    val target: Any?,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?> {

    override
    fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val kind = kind
        // Kind 8 releases the audio source on its executor; every other kind stores the completer
        // for the next texture frame. Each returns a fixed tag string.
        return when (kind) {
            8 -> {
                val cur = target as AudioSourceHandle
                cur.executor.execute(AudioTask(6, cur, completer))
                "AudioSource-release"
            }
            else -> {
                (target as TexturePreview).nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }
}
