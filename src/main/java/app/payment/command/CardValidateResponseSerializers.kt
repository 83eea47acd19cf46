package app.payment.command

/**
 * The calls websocket's events that carry what the gateway sent ([MessageCommand] a parsed
 * message, [TransactionCommand] a command and its transaction), apart from the connection's
 * own changes.
 */
abstract class CardValidateResponseSerializers : SignalingEvent()
