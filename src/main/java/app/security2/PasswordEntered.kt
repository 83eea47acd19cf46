/*
 * Carries an entered password as one kind of PasswordCheckResult.
 */
package app.security2

class PasswordEntered(val password: String) : PasswordCheckResult()
