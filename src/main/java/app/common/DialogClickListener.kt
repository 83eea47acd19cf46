package app.common

import android.os.Process
import android.widget.EditText
import android.widget.FrameLayout

import androidx.compose.ui.text.input.TextInputCommand
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.core.widget.NestedScrollView
import androidx.work.CoroutineWorker
import androidx.work.impl.utils.futures.AbstractFuture

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils

import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.Objects

import animation.BindingAnimatorListener
import app.flow.dispatch.DispatchTask
import app.widgets.binding.WidgetBinding
import callbacks.PendingCallback
import capture.CaptureRequest
import concurrent.FutureUtils
import fields.FieldUtils
import futures.FutureCompleter
import futures.TaskFuture
import maps.EntryMap
import pending.PendingResult
import pipeline.PipelineOwner
import pipeline.PipelineStage
import pipeline.PipelineStep
import app.serializers.ProcessingState
import queue.WorkQueue
import app.search.chips.RefreshTask
import registry.SessionRegistry
import results.ResultSink
import scheduling.WorkScheduler
import session.SessionController
import session.SessionEntry
import session.SessionHandle
import app.session.states.SessionState
import settings.SettingsViewBinding
import tasks.PendingTask
import tasks.TaskOutput
import tasks.TaskRunnable
import transition.StateCallback
import transition.TransitionHost
import trigger.TransitionTrigger
import ui.accounts.CheckedChangeListener
import util.BitmapUtils

import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.core_common.view.fields.TextField
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField

/**
 * One Runnable shared by many posted actions; kind selects the action and decides what target must
 * be cast to, so a mismatched pair fails with a ClassCastException when run.
 */
class DialogClickListener(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val workerWrapper = (target as ChannelManager).event as CallEventBase
                val simplifiedCoroutine = workerWrapper.provider as ArgsProvider?
                if (simplifiedCoroutine != null) {
                    val deferred = simplifiedCoroutine.flags
                    BitmapUtils.checkState()
                    // Only the first request on a not-yet-done deferred sets the flag; repeated
                    // posts leave it unchanged.
                    if (!deferred.done && !deferred.requested) {
                        deferred.requested = true
                    }
                }
            }
            1 -> DispatchTask.execute(target as DispatchTask)
            2 -> {
                val callback = target as StateCallback
                // Finishes only while the host is still in state 4, so a post that arrives after
                // the state moved on does nothing.
                if (callback.host.currentState == 4) {
                    callback.host.finish(false)
                }
            }
            3 -> {
                val trigger = target as TransitionTrigger
                // Advances only from state 9; a stale post in any other state is ignored.
                if ((trigger.host as TransitionHost).currentState == 9) {
                    (trigger.host as TransitionHost).advance()
                }
            }
            4 -> (target as TaskFuture).cancel(true)
            5 -> {
                val headBinding = target as WidgetBinding
                (headBinding.rootView as FrameLayout).setTag(R.id.tag_idle, true)
                val lottieAnimationView = headBinding.layoutView as LottieAnimationView
                // Recording PLAY_OPTION as a user action stops the view from replaying its own
                // saved play state over this explicit play.
                lottieAnimationView.userActionsTaken.add(LottieAnimationView.UserActionTaken.PLAY_OPTION)
                val lottieDrawable = lottieAnimationView.lottieDrawable
                lottieDrawable.playAnimation()
                // The listener is attached after playAnimation, so it only sees animator events
                // from this run onward.
                val listener = BindingAnimatorListener(headBinding, 1)
                lottieDrawable.animator.addListener(listener)
            }
            6 -> {
                // Raises the priority of the thread running this task, not the caller's, before
                // running the wrapped runnable.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                (target as Runnable).run()
            }
            7 -> {
                val inputService = target as TextInputServiceAndroid
                // Cleared first so a command queued while draining schedules a new frame callback
                // instead of being lost.
                inputService.frameCallback = null
                val commandQueue = inputService.textInputCommandQueue
                val size = commandQueue.size
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Fold the queued commands into the final start-input and keyboard-visibility requests.
                if (size > 0) {
                    val commands = commandQueue.content
                    for (index in 0 until size) {
                        val command = commands[index] as TextInputCommand
                        // Ordinals follow TextInputCommand: 0 start input, 1 stop input, 2 and 3
                        // show or hide keyboard. A start or stop resets keyboard state to match;
                        // show or hide is dropped after a stop in the same batch. Example: Start,
                        // Hide, Stop gives startInput false and showKeyboard false.
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = startInput
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = startInput
                            }
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        }
                    }
                }
                // Cleared even when empty so the next frame starts a fresh batch.
                commandQueue.clear()
                val inputMethodManager = inputService.inputMethodManager
                // Input is restarted before showing the keyboard when starting, but after hiding
                // it when stopping, so the keyboard is never shown against a stale input
                // connection.
                if (startInput == true) {
                    inputMethodManager.imm.restartInput(inputMethodManager.view)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        inputMethodManager.softwareKeyboardControllerCompat.mImpl.show()
                    } else {
                        inputMethodManager.softwareKeyboardControllerCompat.mImpl.hide()
                    }
                }
                if (startInput == false) {
                    inputMethodManager.imm.restartInput(inputMethodManager.view)
                }
            }
            8 -> NumericTextField.onPosted(target as NumericTextField)
            9 -> TextField.onPosted(target as EditText)
            10 -> Utils.closeQuietly(target as ByteArrayInputStream)
            11 -> {
                val lottieDrawable = target as LottieDrawable
                val semaphore = lottieDrawable.setProgressDrawLock
                val compositionLayer = lottieDrawable.compositionLayer
                if (compositionLayer != null) {
                    try {
                        // The lock keeps progress updates from overlapping a draw of the same
                        // layer.
                        semaphore.acquire()
                        compositionLayer.setProgress(lottieDrawable.animator.animatedValueAbsolute)
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting: this progress update is skipped.
                    } catch (throwable: Throwable) {
                        semaphore.release()
                        throw throwable
                    }
                    // Reached after success and after an interrupt; on interrupt the permit was
                    // never acquired, so this release adds one.
                    semaphore.release()
                }
            }
            12 -> {
                val lottieListenerSet = target as LottieTask<LottieComposition>
                val lottieResult = lottieListenerSet.result
                // Nothing is delivered until a result exists.
                if (lottieResult != null) {
                    val composition = lottieResult.value
                    if (composition != null) {
                        synchronized(lottieListenerSet) {
                            // Listeners are copied so one that removes itself during onResult does
                            // not break the iteration.
                            val iterator = ArrayList(lottieListenerSet.successListeners).iterator()
                            while (iterator.hasNext()) {
                                iterator.next().onResult(composition)
                            }
                        }
                    } else {
                        val exception = lottieResult.exception
                        synchronized(lottieListenerSet) {
                            val listeners = ArrayList(lottieListenerSet.failureListeners)
                            // With no failure listener the error is logged rather than dropped
                            // silently.
                            if (listeners.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                val failureIterator = listeners.iterator()
                                while (failureIterator.hasNext()) {
                                    failureIterator.next().onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            13 -> (target as SessionHandle).close()
            14 -> {
                val sessionState = target as SessionState
                // Marked closed before refresh so the refresh sees the closed state.
                sessionState.closed = true
                sessionState.refresh()
            }
            15 -> (target as PendingTask).execute()
            16 -> {
                // A null map means nothing was registered and nothing is released.
                val entries = (target as SessionRegistry).entries as EntryMap?
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
            17 -> {
                val processingState = target as ProcessingState
                // Marked closed before refresh so the refresh sees the closed state.
                processingState.closed = true
                processingState.refresh()
            }
            18 -> {
                val entries = (target as CallEventBase).entries as EntryMap?
                if (entries != null) {
                    for (entry in entries.values) {
                        (entry as SessionEntry).release()
                    }
                }
            }
            19 -> (target as PendingCallback).invoke()
            20 -> (target as PendingCallback).invoke()
            21 -> {
                val scheduler = target as WorkScheduler
                // Re-posts onto the scheduler's own queue as kind 29, which is handled by the else
                // branch on a SettingsViewBinding.
                val runnable = DispatchRunnable(scheduler, 29)
                (scheduler.queue as WorkQueue).post(runnable)
            }
            22 -> {
                val step = (target as CaptureRequest).step as PipelineStep
                // A completed step is skipped so its result is not delivered twice.
                if (!step.completed) {
                    val owner = step.owner as PipelineOwner
                    Objects.toString(owner.currentState)
                    val controller = owner.controller
                    controller.prepare()
                    // The listener runs on the owner's executor once the controller's pending
                    // result completes, forwarding into the step's sink and output.
                    FutureUtils.wrap(controller.pendingResult as PendingResult).addListener(
                        TaskRunnable(6, step, step.resultSink as ResultSink, step.output as TaskOutput),
                        owner.executor
                    )
                }
            }
            23 -> (target as PipelineStage).start()
            24 -> ((target as SessionController).completer as FutureCompleter).complete(null)
            25 -> {
                val workerWrapper = target as CoroutineWorker
                // The coroutine job is cancelled only if the future was cancelled; normal
                // completion leaves it running.
                if (workerWrapper.future.value is AbstractFuture.Cancellation) {
                    workerWrapper.job.cancel(null)
                }
            }
            26 -> {
                val subscriptionNotificationWidget = target as SubscriptionNotificationWidget
                val listener = CheckedChangeListener(subscriptionNotificationWidget, 1)
                subscriptionNotificationWidget.toggleSwitch.setOnCheckedChangeListener(listener)
            }
            27 -> {
                val linearLayout = target as AmountDetailField
                // A disabled amount input is never activated.
                if (linearLayout.amount.isEnabled) {
                    FieldUtils.activate(linearLayout)
                }
            }
            28 -> RefreshTask.perform(target as RefreshTask)
            else -> {
                val nestedScrollView = (target as SettingsViewBinding).scrollView as NestedScrollView
                // Scrolls by the negative of the current offsets, returning the view to 0,0.
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.scrollX, 0 - nestedScrollView.scrollY, false)
            }
        }
    }

}
