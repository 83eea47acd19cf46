package websocket

/** [environments.ChatWebSocketEnvironment] under the name the chat services use. */
typealias ChatWebSocketEnvironment = environments.ChatWebSocketEnvironment
