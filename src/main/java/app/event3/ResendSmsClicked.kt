/*
 * Event for an SMS resend click; the url it carries may be null.
 */
package app.event3

data class ResendSmsClicked(val url: String?) : ChatMuteContinuation
