package app.reply.state

/**
 * Event asking the screen to open the full-screen notification setting (a message's
 * "full_screen" permission link, ShowBackCommand).
 */
internal data object ShowBack : ReplyEvent()
