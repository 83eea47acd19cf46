package app.reply.state

/**
 * Event asking the screen to go back.
 */
internal data object ShowBack : ReplyEvent()
