/*
 * Carries a submitted PIN code as one kind of PasswordCheckResult.
 */
package app.security2

class PinCodeSubmitted(val pinCode: String) : PasswordCheckResult()
