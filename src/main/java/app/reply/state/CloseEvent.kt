package app.reply.state

/**
 * Event asking the screen to show its one-button closing alert.
 */
internal data object CloseEvent : ReplyEvent()
