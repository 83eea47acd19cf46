package app.reply.state

/**
 * Event asking the screen to go to the app's home screen.
 */
internal data object ShowHome : ReplyEvent()
