/*
 * Mirrors peer connectivity view states into the shared registrar. The inner state value of every
 * view state is first stored on the data gateway. Then local peer problems map to MutedState,
 * remote ones to DialingState and Connected to the aliased PeerConnectedState, which goes to
 * handleEvent. Any other view state is stored but not forwarded.
 */
package app.calls.ui

import app.call.state.PeerConnectedState as ConnectingState
import app.call.state.DialingState
import app.call.state.MutedState
import app.calls.janus.DataGateway
import app.state3.Connected
import app.state3.LocalPeerProblem
import app.state3.RemotePeerProblem
import app.state3.ViewState

class PeerProblemCollector : suspend (ViewState) -> Unit {
    override suspend fun invoke(state: ViewState) {
        val stateHolder = MiniAppRegistrar.instance
        (MiniAppRegistrar.instance.dataGateway.value as DataGateway).viewState = state.state
        val callState = when (state) {
            is LocalPeerProblem -> MutedState()
            is RemotePeerProblem -> DialingState()
            is Connected -> ConnectingState()
            else -> return
        }
        stateHolder.handleEvent(callState)
    }
}
