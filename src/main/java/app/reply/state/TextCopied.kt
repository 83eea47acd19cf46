package app.reply.state

/**
 * A message's text was copied to the clipboard.
 */
internal data object TextCopied : ReplyEvent()
