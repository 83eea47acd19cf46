/*
 * Exception subclass whose optional message goes straight to Exception.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallSessionNotValidException(message: String?) : Exception(message)
