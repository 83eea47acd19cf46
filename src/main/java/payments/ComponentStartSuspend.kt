/*
 * Collects session events from the component's event bus and forwards most of them to the matching
 * handler on the component, while a callable wrapper starts that collection as a coroutine.
 * Several event kinds go unchanged to stateFromApp, others have their own handlers, and
 * SessionPhaseChanged, CurrentSubscriptionLoadFailedEvent and ReadyEvent are ignored. The call
 * suspends until the flow completes or the coroutine is cancelled, so the caller stays busy for
 * the whole session.
 */
package payments

import app.miniapp2.MiniAppAuthBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun componentStartSuspend(miniApp: MiniAppAuthBinding){
    // Events are handled one at a time in emission order; the next event is not taken until the
    // current handler returns.
    miniApp.userController.eventBus.sessionEventFlow.collect { event ->
        when (event) {
            is SessionEvent.SessionPhaseChanged -> {

            }
            is SessionEvent.InitLocalizationStartedEvent -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.InitLocalizationCompletedEvent -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.InitRemoteConfigStartedEvent -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.RemoteConfigInitiatedEvent -> {
                // Unlike the other branches, this handler is called without the event object.
                miniApp.remoteConfigInitiatedEvent()
            }
            is SessionEvent.SessionReadyEvent -> {
                miniApp.sessionReadyEvent(event)
            }
            is SessionEvent.LanguageChangedEvent -> {
                miniApp.languageChangedEvent(event)
            }
            is SessionEvent.CurrentSubscriptionLoadedEvent -> {
                miniApp.currentSubscriptionLoadedEvent(event)
            }
            is SessionEvent.CurrentSubscriptionLoadFailedEvent -> {

            }
            is SessionEvent.SubscriptionInitCompleted -> {
                miniApp.subscriptionInitCompleted(event)
            }
            is SessionEvent.SubscriptionInitFailedEvent -> {
                miniApp.subscriptionInitFailedEvent(event)
            }
            is SessionEvent.RemoveSubscriptionEvent.PURCHASE -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.RemoveSubscriptionEvent.CANCEL -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.InitialisedEvent -> {
                miniApp.stateFromApp(event)
            }
            is SessionEvent.LifecycleEvent -> {
                miniApp.lifecycleEvent(event)
            }
            is SessionEvent.ReadyEvent -> {

            }

        }
    }
}

/**
 * The start job the payments component launches on its IO scope when it is built: it runs
 * [componentStartSuspend] on the component (a suspend block with the scope first and the
 * continuation last, as CoroutineLauncher.launch takes it).
 */
class ComponentStartSuspend(
    private val component: MiniAppAuthBinding,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Wraps the collection in a suspend lambda and starts it directly on the given continuation,
     * skipping the dispatcher; it returns COROUTINE_SUSPENDED if the collection suspends,
     * otherwise Unit. The scope argument is not used.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { componentStartSuspend(component) }.startCoroutineUninterceptedOrReturn(continuation)
}
