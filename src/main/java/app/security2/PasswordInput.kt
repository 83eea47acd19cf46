package app.security2

import results.PasswordInputState

/**
 * Carries the entered password as the accepted PasswordInputState.
 */
class PasswordInput(val password: String) : PasswordInputState()
