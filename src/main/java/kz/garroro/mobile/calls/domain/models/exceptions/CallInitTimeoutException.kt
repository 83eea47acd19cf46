/*
 * Exception subclass forwarding an optional message unchanged to its base.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallInitTimeoutException(message: String?) : Exception(message)
