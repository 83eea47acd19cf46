/*
 * ReplyEvent data class holding snackbarText; events with equal text are equal.
 */
package app.reply.state

internal data class Snackbar(val snackbarText: String) : ReplyEvent()
