package app.security2

/**
 * Carries the entered password as a CardValidateResponseSerializers subtype.
 */
class PasswordInput(val password: String) : CardValidateResponseSerializers()
