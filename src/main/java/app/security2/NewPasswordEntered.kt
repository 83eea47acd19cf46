/*
 * Carries a newly entered password as one kind of PasswordCheckResult.
 */
package app.security2

class NewPasswordEntered(val newPassword: String) : PasswordCheckResult()
