/*
 * Exception subclass that keeps the supplied nullable message unchanged.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallResponseException(message: String?) : Exception(message)
