/*
 * Carries a password to verify as one kind of FileShareResultCoroutine.
 */
package app.security2

import app.chat2.FileShareResultCoroutine

class PasswordVerification(val password: String) : FileShareResultCoroutine()
