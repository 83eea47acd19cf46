/*
 * ArrestedListener data class wrapping a Throwable; equality compares the throwable.
 */
package app.reply.state

internal data class LoadingError(val throwable: Throwable) : ArrestedListener
