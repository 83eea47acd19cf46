package app.reply.state

/**
 * One-off events of the replies screen (open an item, show a text or a snackbar, open the reply
 * dialog); each subclass carries what its handler needs.
 */
internal sealed class ReplyEvent
