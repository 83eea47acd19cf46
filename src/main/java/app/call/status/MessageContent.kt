package app.call.status

/**
 * A message's content: a file (its path) or a text.
 */
abstract class MessageContent
