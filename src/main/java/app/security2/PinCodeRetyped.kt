/*
 * Carries a retyped PIN code as one kind of PasswordCheckResult.
 */
package app.security2

class PinCodeRetyped(val pinCode: String) : PasswordCheckResult()
