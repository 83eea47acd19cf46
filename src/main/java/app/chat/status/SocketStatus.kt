package app.chat.status

/**
 * What the chat websocket reports to its status listener when the connection opens, fails or
 * opens again after a failure.
 */
sealed interface SocketStatus
