/*
 * Event pairing an entered code, never null, with a url that may be null.
 */
package app.event3

data class SmsCodeEntered(val url: String?, val code: String) : ChatMuteContinuation
