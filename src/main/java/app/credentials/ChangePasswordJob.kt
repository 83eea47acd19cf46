/*
 * Changes the password through the view model: it emits PasswordCheckLoading on the main
 * dispatcher, then calls changePassword and passes any exception to handleError.
 */
package app.credentials

import app.security2.PasswordCheckLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordJob(
    private val viewModel: CredentialsViewModel,
    private val userName: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.Main) {
                viewModel.eventChannel.emit(PasswordCheckLoading)
            }

            viewModel.changePassword(userName, password)
        } catch (e: Exception) {
            viewModel.handleError(e)
        }
    }
}
