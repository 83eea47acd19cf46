package app.reply.state

/**
 * The reply suggestions are being loaded; the screen shows its skeleton meanwhile.
 */
internal object Loading : ArrestedListener
