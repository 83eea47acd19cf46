/*
 * An exception type that only passes its message and cause through to Exception.
 */
package kz.garroro.mobile.feature_entrance.common.credentials

class CredentialsDecryptException(
    message: String?,
    cause: Throwable?
) : Exception(message, cause)
