/*
 * Turns one of four deferred actions into a no-argument function, choosing the branch by kind and
 * casting the untyped delegate and handler to the types that branch needs. The two secondary
 * constructors fix kind 2 (repository with screen params) and kind 1 (activity with session close
 * info). Other kinds can only be built through the primary constructor.
 */
package app.groups.ui

import groupevents.ClickEvent
import groupevents.OpenChatEvent
import groupevents.OpenGroupEvent
import app.model4.Feature
import app.location4.Repository
import app.common.ChangePasswordBinding as ScreenParams
import transferstate.NetworkErrorState
import transferstate.RetryState
import kz.garroro.mobile.core.SingleActivity
import subscription.ui.MainTransfersFragment
import app.auth6.SessionCloseInfo
import base.error.BaseError
import ui.cellmessage.CellMessageUiModel
import app.runtime.AppGraph
import app.user.session.restartSessionTimer
import app.user.session.stopSessionTimer
import app.bridge.MultiTypeHandler
import app.dispatch3.ActivityTaskScheduler
import app.core.auth.SessionEndAction

/**
 * Because delegate and handler are typed Any?, a pair that does not match kind fails with
 * ClassCastException when invoke runs, not at construction; needBackClick means something
 * different in each branch.
 */
class ActionRunner(val kind: Int, val delegate: Any?, val handler: Any?, val needBackClick: Boolean) : Function0<Unit> {
    constructor(delegate: Repository, handler: ScreenParams, needBackClick: Boolean) : this(2, delegate, handler, needBackClick)
    constructor(delegate: SingleActivity, needBackClick: Boolean, handler: SessionCloseInfo) : this(1, delegate, handler, needBackClick)
    override operator fun invoke() {
        val t = delegate
        val b = handler
        val z = needBackClick
        when (kind) {
            0 -> {
                // Kind 0: the flag picks the event for the cell's id, true opening the chat and
                // false opening the group.
                val t1 = t as (ClickEvent) -> Unit
                val b1 = b as CellMessageUiModel
                if (z) {
                    t1.invoke(OpenChatEvent(b1.id))
                } else {
                    t1.invoke(OpenGroupEvent(b1.id))
                }
            }
            1 -> {
                // The session timer is restarted whenever platform settings hold a feature named
                // relaunchSessionTimeoutByTimer; without it the timer is stopped and restarted
                // only if the flag is true, so flag false leaves it stopped.
                val feature = (AppGraph.getInstance().appSettings.getList("platformSettings") as Iterable<Feature>)
                    .firstOrNull { it.name == "relaunchSessionTimeoutByTimer" }
                val t1 = t as SingleActivity
                when (feature != null) {
                    true -> t1.restartSessionTimer()
                    else -> {
                        t1.stopSessionTimer()
                        if (z) {
                            t1.restartSessionTimer()
                        }
                    }
                }
                val b1 = b as SessionCloseInfo
                // Session end is posted to the activity's actor only when the close reason counts
                // as expired; otherwise only the timer changes.
                if (SingleActivity.isSessionExpired(b1.reason)) {
                    (t1.actor as ActivityTaskScheduler).postTask(SessionEndAction(t1, b1, 1))
                }
            }
            2 -> {
                val t1 = t as Repository
                val b1 = b as ScreenParams
                // Reset runs before show so the new screen goes onto a cleared binding.
                t1.binding.reset()
                t1.binding.show(MultiTypeHandler(b1, 21), z)
            }
            else -> {
                val b1 = b as MainTransfersFragment
                // Retry state is shown only when the flag is false and the error code is not
                // "#NETWORK_UNAVAILABLE"; a true flag or that code shows the network error state.
                // Loading is switched off in both cases.
                if (!z && (t as BaseError).code != "#NETWORK_UNAVAILABLE") {
                    b1.stateController().showState(RetryState)
                } else {
                    b1.stateController().showNetworkState(NetworkErrorState)
                }
                b1.setLoading(false)
            }
        }
    }
}
