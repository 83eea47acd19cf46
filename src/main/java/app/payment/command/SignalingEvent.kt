package app.payment.command

/**
 * What the calls websocket (app.calls.data.WebSocketClient) reports on its event flow: the
 * connection's changes ([ConnectedEvent], [DisconnectedEvent], [ConnectionFailedEvent]), a gateway
 * error ([ErrorEvent]) and the gateway's messages ([MessageCommand], [TransactionCommand]).
 * The socket's code names it MessageReceivedEvent too (the same type).
 */
abstract class SignalingEvent
