package app.tasks2

import android.graphics.Bitmap
import android.os.Handler
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.PlayerView
import audio.AudioEventTask
import audio.AudioRendererImpl
import audio.AudioTrackConfig
import events.EventDispatcher
import playback.PlaybackUpdate
import player.CounterSnapshot
import player.DeliveredMessage
import player.InternalPlayer
import player.MediaHolder
import player.PlaybackState
import player.PlayerCore
import player.PlayerListenerBridge
import player.PlaylistTimeline
import playeranalytics.EventCall
import sinks.RendererSink
import source.PeriodId
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.Util as Platform

/**
 * The Media3 player tasks that R8 merged into TaskRunnable (ExoPlayer applying a playback info update, 11, and
 * delivering a message on an external thread, 12; the analytics collector's event 1013, 18; the audio renderer's
 * event post, 19; PlayerView's artwork, 23), split out as they stood there. No file builds them; Media3 runs its own.
 */
class PlayerTasks(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            11 -> {
                target as PlayerCore
                argument as PlaybackUpdate
                // Acknowledgements are counted down first; the state is applied only when none are
                // left outstanding.
                target.pendingAcks -= argument.ackCount
                val remainingAcks = target.pendingAcks
                // A discontinuity is remembered across updates until a later update brings the
                // count to zero.
                if (argument.hasDiscontinuity) {
                    target.pendingDiscontinuityReason = argument.discontinuityReason
                    target.hasPendingDiscontinuity = true
                }
                if (remainingAcks == 0) {
                    val state = argument.state as PlaybackState
                    val timeline = state.timeline
                    // When the timeline goes from non-empty to empty, the masked position resets
                    // to window -1 at 0 ms.
                    if (!target.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        target.maskingWindowIndex = -1
                        target.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val list = (timeline as PlaylistTimeline).holderTimelines.asList()
                        // Holder timelines line up one to one with media holders by index; a size
                        // mismatch fails the check.
                        Checks.checkState(list.size == target.mediaHolders.size)
                        for (itemIndex in list.indices) {
                            (target.mediaHolders[itemIndex] as MediaHolder).timeline = list[itemIndex]
                        }
                    }
                    var positionDiscontinuity = true
                    val positionMs: Long
                    if (target.hasPendingDiscontinuity) {
                        // Same period at the same start position means no real jump, so no
                        // position discontinuity is reported.
                        if (state.periodId == target.playbackState.periodId &&
                            state.startPositionUs == target.playbackState.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        positionMs = if (positionDiscontinuity) {
                            // Ads and empty timelines use the raw start position; otherwise the
                            // window offset of the period is added, e.g. start 2,000 plus offset
                            // 500 gives 2,500.
                            if (!timeline.isEmpty() && !state.periodId.isAd()) {
                                val periodId = state.periodId
                                val startPositionUs = state.startPositionUs
                                val period = target.scratchPeriod
                                timeline.fillPeriod(periodId.periodUid, period)
                                startPositionUs + period.windowOffsetUs
                            } else {
                                state.startPositionUs
                            }
                        } else {
                            -9223372036854775807L
                        }
                    } else {
                        positionMs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // The flag is cleared before the update so one discontinuity is reported only
                    // once.
                    target.hasPendingDiscontinuity = false
                    target.updatePlaybackState(
                        state,
                        1,
                        positionDiscontinuity,
                        target.pendingDiscontinuityReason,
                        positionMs,
                        -1,
                        false
                    )
                }
            }
            12 -> {
                argument as DeliveredMessage
                target as InternalPlayer
                try {
                    // Empty synchronized block waits until any thread holding the message's lock
                    // has released it.
                    synchronized(argument) {}
                    try {
                        argument.handler.handleMessage(argument.type, argument.payload)
                    } finally {
                        // The message is marked processed even when its handler throws.
                        argument.markAsProcessed(true)
                    }
                } catch (exception: ExoPlaybackException) {
                    Checks.logError("Unexpected error delivering message on external thread.", exception)
                    // Playback errors here are logged and rethrown unchecked, crashing the
                    // delivering thread.
                    throw RuntimeException(exception)
                }
            }

            18 -> {
                target as EventDispatcher
                argument as CounterSnapshot
                // Empty synchronized block waits until any thread holding the snapshot's lock has
                // released it.
                synchronized(argument) {}
                val bridge = target.listener as PlayerListenerBridge
                Platform.SDK_INT
                val collector = bridge.owner.eventCollector
                // Event 1013 is reported against the period currently being read.
                collector.sendEvent(
                    collector.createEventTime(collector.periodQueue.readingPeriodId as PeriodId), 1013,
                    EventCall(13)
                )
            }
            19 -> {
                argument as AudioTrackConfig
                target as RendererSink
                val dispatcher = (target.renderer as AudioRendererImpl).eventDispatcher
                val handler = dispatcher.handler as Handler?
                if (handler != null) {
                    handler.post(AudioEventTask(dispatcher, argument, 2))
                }
            }

            23 -> {
                PlayerView.a(target as PlayerView, argument as Bitmap)
            }
        }
    }
}
