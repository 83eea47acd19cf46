/*
 * Exception for authentication failures, carrying an optional message and no cause.
 */
package kz.garroro.mobile.messenger.common.domain.models.exception

class AuthException(message: String? = null) : RuntimeException(message, null)
