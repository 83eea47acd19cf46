/*
 * Clears the dialog's entered code and emits a failure with no error, which resets the validation
 * state when invoked.
 */
package app.coroutine2

import app.transfers.state.Failure
import kotlinx.coroutines.CoroutineScope

internal class ClearCodeCollector(private val viewModel: SmsDialogViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setCode("")
        viewModel.validationState.emit(Failure(null))
    }
}
