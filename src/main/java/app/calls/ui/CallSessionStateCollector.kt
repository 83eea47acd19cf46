/*
 * Turns local ICE results into Janus trickle requests for the current session. A Receipt becomes a
 * candidate request, with its reference, description and amount passed as candidate, sdpMid and
 * sdpMLineIndex. SessionNotStarted becomes a request flagged completed. If the data gateway has no
 * session data, the state is dropped before any request is built.
 */
package app.calls.ui

import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.janus.TrickleRequest
import app.state3.Receipt
import app.state3.ReceiptContent
import app.state3.SessionNotStarted

class CallSessionStateCollector : suspend (ReceiptContent) -> Unit {
    override suspend fun invoke(state: ReceiptContent) {
        val gateway = MiniAppRegistrar.instance.janusCallsRepository.value as JanusCallsRepository
        val session =
            (MiniAppRegistrar.instance.dataGateway.value as DataGateway).sessionData ?: return
        // Any other ReceiptContent subtype throws, so nothing is submitted for it.
        val create = when (state) {
            is Receipt -> TrickleRequest(
                sessionData = session,
                candidate = state.reference,
                sdpMid = state.description,
                sdpMLineIndex = state.amount
            )
            is SessionNotStarted -> TrickleRequest(sessionData = session, completed = true)
            else -> throw NoWhenBranchMatchedException()
        }
        gateway.requests.submit(create)
    }
}
