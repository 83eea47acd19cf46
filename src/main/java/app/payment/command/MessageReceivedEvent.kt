package app.payment.command

/** The calls websocket's event, as the socket's own code names it: [SignalingEvent]. */
typealias MessageReceivedEvent = SignalingEvent
