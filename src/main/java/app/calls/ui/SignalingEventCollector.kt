/*
 * Dispatches signaling events from the command stream. Transaction and message commands are only
 * logged as Janus message events, tagged 1 and 0. A message contributes its subtitle and title in
 * the command and transaction positions. Connected, disconnected and error events move the
 * registrar's state to ActiveState, HoldState, or an ErrorState carrying the error message. Events
 * of any other type are ignored.
 */
package app.calls.ui

import app.call.model.JanusMessageEvent
import app.call.state.ActiveState
import app.call.state.ErrorState
import app.call.state.HoldState
import app.payment.command.ConnectedEvent
import app.payment.command.DisconnectedEvent
import app.payment.command.ErrorEvent
import app.payment.command.MessageCommand
import app.payment.command.SignalingEvent
import app.payment.command.TransactionCommand
import app.webrtc.CallEventLogger

class SignalingEventCollector : suspend (SignalingEvent) -> Unit {
    override suspend fun invoke(event: SignalingEvent) {
        if (event is TransactionCommand) {
            val loggerGateway = MiniAppRegistrar.instance.loggerGateway.value
            // The cast throws if the registrar's logger gateway is not a CallEventLogger, and the
            // message branch uses the same cast.
            val logger = loggerGateway as CallEventLogger
            logger.log(JanusMessageEvent(event.command, event.transaction, 1))
        } else if (event is MessageCommand) {
            val loggerGateway = MiniAppRegistrar.instance.loggerGateway.value
            val logger = loggerGateway as CallEventLogger
            logger.log(JanusMessageEvent(event.message.subtitle, event.message.title, 0))
        } else if (event is ConnectedEvent) {
            MiniAppRegistrar.instance.handleEvent(ActiveState())
        } else if (event is DisconnectedEvent) {
            MiniAppRegistrar.instance.handleEvent(HoldState())
        } else if (event is ErrorEvent) {
            event.code
            MiniAppRegistrar.instance.handleEvent( ErrorState(event.message))
        }
    }
}
