package app.reply.state

/**
 * Event asking the screen to request the microphone permission (a message's "microphone"
 * permission link, ShowHomeCommand).
 */
internal data object ShowHome : ReplyEvent()
