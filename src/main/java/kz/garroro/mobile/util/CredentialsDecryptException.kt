package kz.garroro.mobile.util

/**
 * Exception if stored credentials can't be decrypted.
 */
class CredentialsDecryptException(message: String, cause: Exception? = null) : Exception(message, cause)
