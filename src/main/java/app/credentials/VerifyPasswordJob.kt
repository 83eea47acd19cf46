/*
 * Checks a password through the view model, emitting PasswordCheckLoading first and passing any
 * exception to handleError.
 */
package app.credentials

import app.security2.PasswordCheckLoading

class VerifyPasswordJob(private val viewModel: CredentialsViewModel, private val password: String) {
    suspend operator fun invoke() {
        try {
            viewModel.eventChannel.tryEmit(PasswordCheckLoading)
            viewModel.verifyPassword(password)
        } catch (e: Exception) {
            viewModel.handleError(e)
        }
    }
}
