package app.tasks2

import action.ScreenAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageButton
import androidx.camera.view.PreviewView
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import async.AsyncResult
import audio.AudioEventTask
import audio.AudioRendererImpl
import audio.AudioTrackConfig
import camera.PreviewHolder
import capture.SurfaceJob
import catalog.CatalogFragment
import catalog.CatalogTask
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.k_2
import common.MetadataStore
import helpers.Strings
import concurrency.WorkerGroup
import crash.CrashController
import crash.CrashKeys
import effects.EffectErrorRelay
import events.EventDispatcher
import focus.FocusChange
import forms.FormFragment
import futures.CancellationMarker
import futures.ResultFuture
import immutable.ListBuilder
import inputs.FocusEvent
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import metadata.SessionMetadata
import playback.PlaybackUpdate
import player.CounterSnapshot
import player.DeliveredMessage
import player.InternalPlayer
import player.ListenerTask
import player.MediaHolder
import player.PlaybackState
import player.PlayerCore
import player.PlayerListenerBridge
import player.PlaylistTimeline
import playeranalytics.EventCall
import preview.PreviewSurfaceProvider
import relay.ListenerRelay
import results.RetryResult
import screen.ScreenPresenter
import sections.HiddenSection
import sections.ScrollSection
import sinks.RendererSink
import source.PeriodId
import states.ScreenState
import tagging.ViewTagStamper
import tasks.TaskSource
import toggle.ToggleListener
import transform.Clip
import transform.ClipSequence
import transform.DeferredTask
import transform.ExportCompletion
import transform.ExportPipeline
import transform.ExportResult
import transform.TransformSession
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.Util as Platform
import util.TaskHandler
import video.FrameProcessor
import video.FrameRenderer
import video.FrameStage
import video.FrameTask
import video.TaskExecutor
import video.ThrowingTask
import work.SerialRunner
import work.WorkStarter
import workconstraints.ConstraintsLog

/**
 * Runs one of several deferred actions, chosen by [task], on [target] with [argument].
 */
class TaskRunnable(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    /**
     * Every branch casts target and argument to the types its task needs; a mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        when (task) {
            0 -> {
                target as SubscriptionNotificationWidgetRedesign
                (target.binding.toggleCell as DsCellIcon)
                    .setToggleCheckChangedListener(argument as ToggleListener)
            }
            1 -> {
                target as PreviewHolder
                (target.view as PreviewView)
                    .L.a(argument as SurfaceJob)
            }
            2 -> {
                target as PreviewSurfaceProvider
                val request = target.currentRequest
                // The surface is cleared only if the finished job is still the current request, so
                // a newer request is left in place.
                if (request != null && request === argument as SurfaceJob) {
                    target.currentRequest = null
                    target.currentSurface = null
                }
                // Any pending release runs whatever the outcome, and is nulled so it runs at most
                // once.
                target.pendingRelease?.let { subscription ->
                    subscription.release()
                    target.pendingRelease = null
                }
            }
            3 -> {
                target as WorkStarter
                argument as ResultFuture
                // If the result was already cancelled, the work is never started and the outer
                // future is cancelled too.
                when (target.resultFuture.value) {
                    is CancellationMarker -> {
                        argument.cancel(true)
                    }
                    else -> {
                        argument.setFuture(target.worker.startWork())
                    }
                }
            }
            4 -> {
                (target as ScreenPresenter).onAction(argument as ScreenAction)
            }
            5 -> {
                target as FrameProcessor
                argument as CountDownLatch
                (target.executor as TaskExecutor).submit(FrameTask(target, argument, 1))
            }
            6 -> {
                target as FrameRenderer
                argument as GlUtil.GlException
                target.errorListener.onError(VideoFrameProcessingException.a(argument))
            }
            7 -> {
                target as EffectErrorRelay
                argument as VideoFrameProcessingException
                (target.stage as FrameStage).listener.onError(argument)
            }
            8 -> {
                argument as ThrowingTask
                target as TaskExecutor
                // Any Exception from the task is passed to the executor instead of escaping this
                // thread.
                try {
                    argument.run()
                } catch (exception: Exception) {
                    target.handleException(exception)
                }
            }
            9 -> {
                DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            }
            10 -> {
                target as ViewTagStamper
                with(argument as Array<View>) {
                    // A tag id of -1 turns that step off; the timestamp step runs before the clear
                    // step.
                    if (target.timestampTagId != -1) {
                        forEach { it.setTag(target.timestampTagId, System.nanoTime()) }
                    }
                    if (target.clearTagId != -1) {
                        forEach { it.setTag(target.clearTagId, null) }
                    }
                }
            }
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
            13 -> {
                target as CrashKeys
                target.setValue(argument as String, false)
            }
            14 -> {
                target as CrashController
                argument as String
                val metadata: SessionMetadata = target.session.metadata
                // The user id is cut to at most 1024 characters before comparing.
                val userId = Strings.truncate(1024, argument)
                val reference = metadata.userIdReference as AtomicMarkableReference<String?>
                synchronized(reference) {
                    val current = reference.reference
                    // An unchanged id returns early, so no disk write is queued.
                    if (userId == current) {
                        return
                    }
                    // The mark is set to true with the new id inside the lock; the write is queued
                    // after the lock is released.
                    reference.set(userId, true)
                }
                (metadata.workers as WorkerGroup).diskWriter.submit(DeferredTask(metadata, 3))
            }
            15 -> {
                target as ConstraintTrackingWorker
                argument as AsyncResult
                synchronized(target.v) {
                    // When the flag is set, the outer future gets a retry result and the inner
                    // result is ignored.
                    if (target.w) {
                        val future = target.A
                        ConstraintsLog.logLevel
                        future.set(RetryResult())
                    } else {
                        target.A.setFuture(argument)
                    }
                }
            }
            16 -> {
                argument as TaskSource
                FirebaseMessaging.k
                target as FirebaseMessaging
                try {
                    // Any Exception becomes the task's error instead of being thrown.
                    argument.setResult(target.a())
                } catch (exception: Exception) {
                    argument.setError(exception)
                }
            }
            17 -> {
                argument as TaskSource
                target as k_2
                try {
                    argument.setResult(target.a())
                } catch (exception: Exception) {
                    argument.setError(exception)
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
            20 -> {
                target as ListenerRelay
                argument as ExportResult
                (target.handler as TaskHandler).post(-1, ListenerTask(target, argument))
            }
            21 -> {
                target as ExportCompletion
                val inputs = (argument as ListBuilder).build()
                val encoderNames = target.encoderNames
                // Encoder names replace the builder's values only when present; a null leaves the
                // earlier value.
                val audioEncoder = encoderNames.audioEncoder as String?
                val videoEncoder = encoderNames.videoEncoder as String?
                val session = target.owner.session as TransformSession
                session.resultBuilder.processedInputs.append(inputs)
                val resultBuilder = session.resultBuilder
                if (audioEncoder != null) {
                    resultBuilder.audioEncoderName = audioEncoder
                }
                if (videoEncoder != null) {
                    resultBuilder.videoEncoderName = videoEncoder
                }
                // The active export is cleared before the stage decides what runs next.
                session.activeExport = null
                val stage = session.stage
                // Stage 1 leads to the clip rewrite below; stages 4 and 7 and up finish directly,
                // and stage 6 also sets optimization result 1.
                if (stage != 1) {
                    if (stage == 2) {
                        session.pipeline = null
                        session.stage = 3
                        ExportPipeline.timeoutMs
                        throw NullPointerException()
                    }
                    if (stage == 3) {
                        session.stage = 4
                        throw NullPointerException()
                    }
                    if (stage != 5) {
                        if (stage == 6) {
                            resultBuilder.optimizationResult = 1
                            TransformSession.finish(session)
                        } else {
                            TransformSession.finish(session)
                        }
                        return
                    }
                    session.stage = 6
                    val composition = session.composition
                    Checks.checkNotNull(composition)
                    val clip = (composition.sequences[0] as ClipSequence).clips[0] as Clip
                    Checks.checkNotNull<Any?>(null)
                    val clipping = clip.mediaItem.clipping
                    throw NullPointerException()
                }
                // From stage 1 the plan is rebuilt with every clip flagged as adjusted, and the
                // pipeline moves from state 1 to 2.
                session.stage = 2
                val composition = session.composition
                val editedPlan = composition.copy()
                val list = ArrayList<ClipSequence>()
                var sequenceIndex = 0
                while (true) {
                    val sequences = composition.sequences
                    if (sequenceIndex >= sequences.size) {
                        break
                    }
                    val clips = (sequences[sequenceIndex] as ClipSequence).clips
                    val list1 = ArrayList<Clip>()
                    for (clipIndex in 0 until clips.size) {
                        val clip = clips[clipIndex] as Clip
                        val clipBuilder = clip.buildUpon()
                        // Only the first clip in each sequence has its clipping start rebuilt.
                        if (clipIndex == 0) {
                            val mediaItem = clip.mediaItem
                            val clippingBuilder = mediaItem.clipping.buildUpon()
                            val clipping = mediaItem.clipping
                            clippingBuilder.setStartPositionMs(Platform.usToMs(0L) + clipping.startPositionMs)
                            val newClipping = clippingBuilder.build()
                            val mediaItemBuilder = mediaItem.buildUpon()
                            mediaItemBuilder.setClipping(newClipping)
                            clipBuilder.setMediaItem(mediaItemBuilder.build())
                        }
                        clipBuilder.adjusted = true
                        list1.add(clipBuilder.build())
                    }
                    list.add(ClipSequence(list1))
                    sequenceIndex++
                }
                editedPlan.setSequences(list)
                editedPlan.build()
                val pipeline = session.pipeline!!
                // The pipeline must be in state 1 here, and the !! requires one to exist.
                Checks.checkState(pipeline.state == 1)
                pipeline.state = 2
                throw NullPointerException()
            }
            22 -> {
                target as SessionMetadata
                argument as List<*>
                (target.store as MetadataStore).write(target.sessionId as String, argument)
            }
            23 -> {
                PlayerView.a(target as PlayerView, argument as Bitmap)
            }
            24 -> {
                argument as BigDecimal?
                var length = 0
                if (argument != null) {
                    DsNumericInput.DEFAULT_LENGTH
                    // Length counts only the integer digits, e.g. 1234.56 gives 4; null gives 0.
                    length = argument.toInt().toString().length
                }
                target as DsNumericInput
                if (target.isAutoSizeEnabled) {
                    // The text size is fitted to the width inside the padding, and only when auto
                    // size is on.
                    val width = target.measuredWidth - target.totalPaddingLeft - target.totalPaddingRight
                    target.fitTextSize(target.textSizeSpec, width, length)
                    target.applyTextSize()
                }
            }
            25 -> {
                DsNumericInput.DEFAULT_LENGTH
                target as DsNumericInput
                argument as Context
                val imm = argument.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                target.requestFocus()
                // Focus is requested before the keyboard is shown; flag 1 is SHOW_IMPLICIT.
                imm.showSoftInput(target, 1)
                target.isCursorVisible = true
                val inputMode = target.inputMode
                if (inputMode == 0) {
                    target.focusTracker?.let { it.dispatch(FocusEvent(inputMode, 4, target)) }
                }
                // The cursor is moved to the end of the current text.
                target.setSelection(target.text.toString().length)
            }
            26 -> {
                target as FocusChange
                val hasFocus = target.hasFocus
                argument as FormFragment
                // On losing focus the error shows only if the trimmed text is empty; gaining focus
                // always hides the label.
                if (!hasFocus) {
                    if ((target.view as MaskedEditTextField).textValue.toString().trim().length == 0) {
                        argument.binding.phoneField.setError(false, true)
                        argument.binding.phoneField.errorLabel.setVisibility(View.VISIBLE)
                    }
                } else {
                    argument.binding.phoneField.errorLabel.setVisibility(View.GONE)
                }
            }
            27 -> {
                CustomInfoBannerWidget.DEFAULT_STYLE
                val bounds = Rect()
                target as AppCompatImageButton
                target.getHitRect(bounds)
                // The touch area of the button grows 48 pixels to the left and right, not
                // vertically.
                val space = 48
                bounds.left -= space
                bounds.right += space
                val touchDelegate = TouchDelegate(bounds, target)
                (argument as View).touchDelegate = touchDelegate
            }
            28 -> {
                argument as Runnable
                target as SerialRunner
                try {
                    argument.run()
                } finally {
                    // The next task is scheduled even when this one throws.
                    target.scheduleNext()
                }
            }
            else -> {
                val state = target as ScreenState
                val targetId = when (state) {
                    is HiddenSection -> null
                    is ScrollSection -> state.targetId
                    else -> throw NoWhenBranchMatchedException()
                }
                argument as CatalogFragment
                val binding = argument.binding
                // With no binding, as when the view is gone, nothing is posted.
                if (binding != null) {
                    (binding.recycler as RecyclerView).post(CatalogTask(0, targetId, argument))
                }
            }
        }
    }
}
