package app.call2

import app.call.CallFailureReporter
import app.call.HangupHandler
import app.call.state.CallStateBase
import app.call.state.InitIncomingCallState
import app.call.state.InitOutgoingCallState
import app.core.BaseInteractor
import app.di.inject
import app.session.states.FailedState
import app.zenrador.ZenraDorKey
import calls.CallState as SignalingEvent

/**
 * The call's last state: the base CallState's errors, lifetime timeout and microphone denial,
 * IdleState's unexpected events and the incoming call's decline all end here. [reason] is why: an
 * exception for a failure (CallStateTimeoutException, CallWebsocketConnectionException, ...),
 * a status (IdleState's LoadingState) or nothing for an ordinary end.
 *
 * On start it ends the call with the calls module's handlers, a failure through
 * CallFailureReporter and any other end through HangupHandler, and then shows FailedState, on
 * which the call screen closes (CallStateCollector). It has no lifetime and takes no action; of
 * the events only a new call's init event moves on, as from IdleState.
 */
open class FinishState(val reason: Any? = null) : CallState("FINISH") {

    private val hangupHandler by inject(HangupHandler::class, ZenraDorKey.Root)

    private val failureReporter by inject(CallFailureReporter::class, ZenraDorKey.Root)

    override fun getRetryDelay(): Long = Long.MAX_VALUE

    override suspend fun onStart() {
        if (reason is Exception) {
            failureReporter.reportFailure(reason)
        } else {
            hangupHandler.handleHangup()
        }
        updateState(FailedState(mapCallInfo()))
    }

    // A new call's init event starts over from the idle state, as the machine's first state does.
    override suspend fun performAction(event: SignalingEvent): BaseInteractor =
        if (event is InitOutgoingCallState || event is InitIncomingCallState) IdleState().performAction(event) as BaseInteractor else this

    override suspend fun performResult(action: CallStateBase): BaseInteractor = this
}
