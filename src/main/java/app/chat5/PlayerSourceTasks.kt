package app.chat5

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import playback.PlaybackController
import playback.MediaPeriodId
import extractor.Timeline
import extractor.UnsetTimeline
import app.core2.ListenerHolder
import app.dispatch4.PlayerHandle
import app.dispatch4.PlayerListener
import app.dispatch4.SourceEvent
import app.dispatch4.CallbackDispatcher
import media.MediaSource
import video.SurfaceProvider

/**
 * Media3 player internals that R8 merged into DispatchRunnable (kind 10 a source's timeline refresh with its
 * pending seek, kinds 14 and 15 the player's media source set and period creation, kind 25 a new video surface
 * handed to the players with the old one released), split out as they stood there. No project file builds DispatchRunnable with
 * these kinds, so they stay listed.
 */
class PlayerSourceTasks(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            /* 10 */ 10 -> {
                val controller = target as PlaybackController
                val pendingSource = controller.pendingSource
                val timeline = argument as Timeline

                // A pending source stores an UnsetTimeline instead, but the position and buffering
                // below still read the timeline argument.
                controller.timeline =
                    if (pendingSource == null) timeline else UnsetTimeline(-9223372036854775807L)
                controller.positionUs = timeline.getDurationUs()
                // Buffering holds only before the controller is prepared and when the duration
                // equals the value passed to UnsetTimeline above. State 7 is set then, 1
                // otherwise.
                val buffering = !controller.isPrepared && timeline.getDurationUs() == -9223372036854775807L
                controller.isBuffering = buffering
                controller.playbackState = if (buffering) 7 else 1

                // With a pending seek the seek controller gets the refreshed position. Otherwise
                // the position is reset.
                if (controller.hasPendingSeek) {
                    val positionUs = controller.positionUs
                    val seekable = timeline.isSeekable()
                    val isBuffering = controller.isBuffering
                    controller.seekController.onSourceInfoRefreshed(positionUs, seekable, isBuffering)
                } else {
                    controller.resetPosition()
                }
            }
            /* 14 */ 14 -> {
                val listenerHolder = target as ListenerHolder
                val player = (listenerHolder.holder as PlayerHandle).player
                val source = argument as MediaSource

                // The source is stored before event 25 is sent, so listeners reading the player
                // see the new one.
                player.pendingMediaSource = source
                player.listeners.sendEvent(25, SourceEvent(source))
            }
            /* 15 */ 15 -> {
                val listenerHolder = target as ListenerHolder
                val listener = argument as PlayerListener
                // Acquires the listener's lock to see its latest state.
                synchronized(listener) {
                }
                val handle = listenerHolder.holder as PlayerHandle
                val internalPlayer = handle.player.internalPlayer
                val period = internalPlayer.createPeriod(internalPlayer.playerState.value as MediaPeriodId)
                internalPlayer.sendMessage(period, 1020, CallbackDispatcher(period, listener, 9))
            }
            /* 25 */ 25 -> {
                val provider = target as SurfaceProvider
                // The old texture and surface are released only after every player has the new
                // surface.
                val oldTexture = provider.surfaceTexture
                val oldSurface = provider.surface
                val texture = argument as SurfaceTexture
                val surface = Surface(texture)
                provider.surfaceTexture = texture
                provider.surface = surface
                // CopyOnWriteArrayList iterates a snapshot, so handles added during the loop do
                // not get this surface.
                for (handle in provider.listeners as CopyOnWriteArrayList<PlayerHandle>) {
                    handle.player.setVideoSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
        }
    }
}
