package app.messages

import app.message3.Message2

/**
 * A list of chat messages as a response's "data" array holds them (zenrador ResponseMapper kind 27
 * reads each with the chat message reader).
 */
class MessageList(val messages: List<Message2>)
