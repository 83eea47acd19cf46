package app.reply.state

/**
 * Load state of the certificate reply suggestions: loading, loaded or failed.
 */
internal sealed interface ArrestedListener
