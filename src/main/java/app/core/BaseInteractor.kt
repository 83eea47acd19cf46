package app.core

import app.call.process.CallPanelState
import app.call.state.CallStateBase
import app.call.state.ErrorState
import app.session.states.SessionState
import calls.CallState as SignalingEvent

/**
 * One state of the call state machine (base of app.call2.CallState). The machine starts a state
 * with [start], hands it signaling events ([handleError]), screen actions ([processResult]) and
 * process steps ([processRequest]), calls [runStep] when the state's lifetime ([getRetryDelay]) is
 * over and [execute] when it leaves the state. A state answers with the state to go to next.
 */
abstract class BaseInteractor {

    /** What a state needs from the machine it runs in. */
    interface Host {
        fun showScreen(screen: SessionState)

        fun sendEvent(event: SignalingEvent)

        suspend fun sendStep(step: CallPanelState)

        suspend fun changeState(next: BaseInteractor)

        fun setStateLifetime(millis: Long)
    }

    private var host: Host? = null

    /** How long the state may last before [runStep] ends it, in ms. */
    abstract fun getRetryDelay(): Long

    /** The state that follows when the lifetime is over. */
    abstract fun createSignal(): BaseInteractor

    abstract suspend fun performAction(event: SignalingEvent): BaseInteractor

    abstract suspend fun performResult(action: CallStateBase): BaseInteractor

    /** Starts the lifetime timer; states that override this without calling it have none. */
    open suspend fun onStart() {
        host?.setStateLifetime(getRetryDelay())
    }

    /** A failing onStart is passed on as an error event of this state. */
    suspend fun start(host: Host) {
        this.host = host
        try {
            onStart()
        } catch (error: Exception) {
            handleError(ErrorState(error.message))
        }
    }

    /** Leaves the state: later calls from it reach no machine. */
    suspend fun execute() {
        host = null
    }

    @JvmName("handleError")
    suspend fun handleError(event: SignalingEvent): Result<Unit> = runCatching {
        moveTo(performAction(event))
    }

    @JvmName("processResult")
    suspend fun processResult(action: CallStateBase): Result<Unit> = runCatching {
        moveTo(performResult(action))
    }

    @JvmName("runStep")
    suspend fun runStep(): Result<Unit> = runCatching {
        moveTo(createSignal())
    }

    @JvmName("processRequest")
    suspend fun processRequest(step: CallPanelState): Result<Unit> = runCatching {
        host?.sendStep(step)
        Unit
    }

    fun updateState(screen: SessionState) {
        host?.showScreen(screen)
    }

    fun dispatchEvent(event: SignalingEvent) {
        host?.sendEvent(event)
    }

    // Staying in the same state changes nothing.
    private suspend fun moveTo(next: BaseInteractor) {
        if (next !== this) {
            host?.changeState(next)
        }
    }
}
