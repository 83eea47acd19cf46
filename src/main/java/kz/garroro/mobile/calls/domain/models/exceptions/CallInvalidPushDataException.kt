/*
 * Exception subclass; the given nullable message is stored as is.
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallInvalidPushDataException(message: String?) : Exception(message)
