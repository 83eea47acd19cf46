/*
 * Exception subclass that passes its nullable message straight to Exception.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallAlreadyExistsException(message: String?) : Exception(message)
