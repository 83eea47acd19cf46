/*
 * Runs one small posted action against a single target object, choosing the action by the integer
 * kind given at construction; each branch casts target to the type it expects. A kind paired with
 * the wrong target fails with ClassCastException when run, not when built. Kind 12 drains a queue
 * one task per run and reposts itself while work remains, so other posted messages can run in
 * between. Any kind with no branch of its own, such as 3 or 13 to 23, runs the session-expiry
 * check.
 */
package app.ui.tasks

import android.widget.ScrollView
import app.linkcell.ChatScreenBinding as StatusScreenBinding
import camera2.StateOrdinals
import deferred.DeferredTask
import app.facecheck3.CameraCallbackAdapter
import app.ui.binding2.PhoneEntryBinding as FormScreen
import app.executors.SoftKeyboard
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget
import app.multirole.LogWrapper
import app.dispatch3.ActivityTaskScheduler as MainThreadQueue
import app.bootstrap2.AppBootstrap
import session.SessionController
import session.SessionTracker
import signals.Trigger
import app.timeline.Dispatchable
import widgets.StatusWidgets

class TaskRunnable : Runnable {

    val target: Any

    val kind: Int

    /**
     * Fixes kind at 1 for a CameraCallbackAdapter target; the flag argument is not kept.
     */
    constructor(target: CameraCallbackAdapter, flag: Boolean) {
        this.kind = 1
        this.target = target
    }

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val _this = this.target as ActionType
                // Restarts only when the state's ordinal is 1, and sets state to 1 before calling
                // restart.
                if (StateOrdinals.ordinal(_this.state) == 1) {
                    _this.state = 1
                    _this.restart()
                }
            }
            1 -> {
                (target as CameraCallbackAdapter)
            }
            2 -> {
                // Marks the delegate as signaled and resumes its work only when its state is 2.
                val actionType = (target as LogWrapper).delegate as ActionType
                actionType.isSignaled = true
                if (actionType.state == 2) {
                    actionType.continueWork()
                }
            }
            // Kinds 4 and 24 run the same widget refresh.
            4 -> {
                val typStatusWidget = (this.target as StatusScreenBinding).typStatusWidget as TypStatusWidget
                StatusWidgets.refresh(typStatusWidget)
            }
            5 -> {
                val appBootstrap = target as AppBootstrap
                // Focus is requested first so currentFocus can point at that view; if nothing
                // holds focus, no keyboard is shown.
                appBootstrap.focusView?.requestFocus()
                appBootstrap.baseActivity?.currentFocus?.let {
                    SoftKeyboard.showKeyboard(it)
                }
            }
            6 -> {
                val _this = this.target as FormScreen
                // Scrolls vertically to the field's bottom edge plus 30, so a bottom of 420 gives
                // scrollY 450.
                _this.scrollView.scrollTo(0, _this.inputField.bottom + 30) // inputField: the field FocusChangeHandler kind 3 posts this for
            }
            7 -> {
                ((target as DeferredTask)).execute()
            }
            // 0x82 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the ScrollView.
            8 -> {
                (((this.target as com.google.firebase.messaging.o_2).d as ScrollView)).fullScroll(0x82)
            }
            9 -> {
                // The post lambda of DsInputSearch.setFocusAndShowKeyboard.
                (target as DsInputSearch).editText?.showKeyboard()
            }
            10 -> {
                (target as Trigger).fire()
            }
            11 -> {
                (target as Dispatchable).dispatch()
            }
            12 -> {
                val mainThreadQueue = target as MainThreadQueue
                // Only one task runs per post. Checking isActive again after the task stops
                // reposting if the queue was deactivated during it, and an empty queue (null poll)
                // ends the chain.
                if (mainThreadQueue.isActive()) {
                    val pending = mainThreadQueue.pendingTasks
                    val poll = pending.poll() as Function0<*>?
                    if (poll != null) {
                        poll.invoke()
                        if (mainThreadQueue.isActive() && (!pending.isEmpty())) {
                            mainThreadQueue.handler.post(TaskRunnable(mainThreadQueue, 12))
                        }
                    }
                }
            }
            24 -> {
                val typStatusWidget = (this.target as StatusScreenBinding).typStatusWidget as TypStatusWidget
                StatusWidgets.refresh(typStatusWidget)
            }

            else -> {
                val _this = this.target as SessionTracker
                // 300_000 ms is five minutes; resetting elapsedMs to 0 means expiry is flagged
                // once per five-minute span, for example at 300_000 but not again at 300_500.
                if (_this.elapsedMs >= 300_000L) {
                    (_this.host.controller as SessionController).expired = true
                    _this.elapsedMs = 0L
                }
            }
        }
    }

}
