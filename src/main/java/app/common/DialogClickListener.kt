package app.common

import android.os.Process
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.airbnb.lottie.LottieAnimationView


import animation.BindingAnimatorListener
import app.flow.dispatch.DispatchTask
import app.widgets.binding.WidgetBinding
import callbacks.PendingCallback
import fields.FieldUtils
import futures.TaskFuture
import maps.EntryMap
import app.serializers.ProcessingState
import queue.WorkQueue
import app.search.chips.RefreshTask
import registry.SessionRegistry
import scheduling.WorkScheduler
import session.SessionEntry
import session.SessionHandle
import app.session.states.SessionState
import settings.SettingsViewBinding
import tasks.PendingTask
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
            8 -> NumericTextField.onPosted(target as NumericTextField)
            9 -> TextField.onPosted(target as EditText)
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
