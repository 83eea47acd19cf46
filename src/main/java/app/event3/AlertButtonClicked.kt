/*
 * Event for an alert button press; the url it carries may be null.
 */
package app.event3

data class AlertButtonClicked(val url: String?) : ChatMuteContinuation
