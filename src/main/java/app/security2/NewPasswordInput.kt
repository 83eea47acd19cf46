package app.security2

/**
 * Carries the new password entered as a CallEventBase subtype.
 */
class NewPasswordInput(val newPassword: String) : CallEventBase()
