package kz.garroro.mobile.feature_security.api

/**
 * Thrown by the URL validator when a link does not match the trusted URL patterns; callers skip
 * opening the link and report the error.
 */
class UntrustedUrlException(message: String?, cause: Throwable? = null) : Exception(message, cause)
