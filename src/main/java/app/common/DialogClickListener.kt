/*
 * Runs one of several UI or task actions on its target, picked by the integer kind fixed at
 * construction, so one Runnable type can be posted for many different callbacks. Each branch casts
 * target to the type its kind expects, so target and kind must be built as a matching pair, or run
 * throws ClassCastException. Any kind without its own branch falls into the final branch, which
 * expects a settings binding and scrolls its scroll view back to the origin.
 */
package app.common

import android.os.Process
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.airbnb.lottie.LottieAnimationView


import app.chat.list.AnimatorCallback as BindingAnimatorListener
import app.flow.dispatch.DispatchTask
import app.widgets.binding.AccountWidgetCellBinding
import kz.garroro.mobile.view.showKeyboard
import java.util.concurrent.Future as TaskFuture
import queue.WorkQueue
import app.search.chips.RefreshTask
import scheduling.WorkScheduler
import app.profile.ProfileScreen as SettingsViewBinding
import tasks.PendingTask
import ui.accounts.CheckedChangeListener
import app.executors.SoftKeyboard

import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField

class DialogClickListener(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> DispatchTask.execute(target as DispatchTask)
            // Passing true lets the future interrupt the thread if the task is already running.
            4 -> (target as TaskFuture<*>).cancel(true)
            5 -> {
                val headBinding = target as AccountWidgetCellBinding
                (headBinding.rootView as FrameLayout).setTag(R.id.tag_idle, true)
                val lottieAnimationView = headBinding.layoutView as LottieAnimationView
                lottieAnimationView.playAnimation()
                val listener = BindingAnimatorListener(headBinding, 1)
                lottieAnimationView.addAnimatorListener(listener)
            }
            6 -> {
                // Process.setThreadPriority changes the thread that is running this Runnable, and
                // the raised priority stays on that thread after target returns.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                (target as Runnable).run()
            }
            8 -> SoftKeyboard.showKeyboard(target as NumericTextField)
            // After the keyboard is shown, the cursor moves past the last character: text of
            // length 5 gets selection 5.
            9 -> (target as EditText).let { SoftKeyboard.showKeyboard(it); it.setSelection(it.text.length) }
            15 -> (target as PendingTask).execute()
            // Chosen: callbacks.PendingCallback stands nowhere; its bare invoke() is a Kotlin () -> Any? (as DispatchingFunction kind 20's Function0).
            19 -> (target as () -> Any?).invoke()
            20 -> (target as () -> Any?).invoke()
            21 -> {
                val scheduler = target as WorkScheduler
                // Re-posts onto the scheduler's own queue as kind 29, which is handled by the else
                // branch on a SettingsViewBinding. Chosen: DispatchRunnable stands nowhere in app.common; its
                // (target, kind) shape and this kind 29 name this class.
                val runnable = DialogClickListener(scheduler, 29)
                (scheduler.queue as WorkQueue).post(runnable)
            }
            26 -> {
                val subscriptionNotificationWidget = target as SubscriptionNotificationWidget
                val listener = CheckedChangeListener(subscriptionNotificationWidget, 1)
                subscriptionNotificationWidget.toggleSwitch.setOnCheckedChangeListener(listener)
            }
            27 -> {
                val linearLayout = target as AmountDetailField
                // The keyboard is shown only while the amount input is enabled, so a disabled
                // field does nothing.
                if (linearLayout.amount.isEnabled) {
                    linearLayout.showKeyboard()
                }
            }
            28 -> (target as RefreshTask).run()
            else -> {
                val nestedScrollView = (target as SettingsViewBinding).scrollView as NestedScrollView
                // Scrolling by the negative of the current offsets lands at (0,0): at scrollX 0
                // and scrollY 300 it scrolls by (0, -300).
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.scrollX, 0 - nestedScrollView.scrollY)
            }
        }
    }

}
