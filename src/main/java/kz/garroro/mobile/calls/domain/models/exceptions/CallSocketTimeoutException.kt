/*
 * Exception subclass carrying the caller's nullable message with no changes.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallSocketTimeoutException(message: String?) : Exception(message)
