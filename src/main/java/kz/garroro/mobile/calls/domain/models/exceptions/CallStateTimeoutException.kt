/*
 * Exception subclass; the message argument is forwarded without any prefix.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallStateTimeoutException(message: String?) : Exception(message)
