package app.security2

/**
 * Carries the password being verified as a FileShareResultCoroutine subtype.
 */
class PasswordVerification(val password: String) : FileShareResultCoroutine()
