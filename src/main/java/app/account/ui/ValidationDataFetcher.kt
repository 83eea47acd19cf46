/*
 * Runs the transfer step that follows validation when no SMS confirmation is used. It calls
 * makeTransfer with the validation's transfer id, its transaction endpoint and the given form
 * data. On success it runs PasswordInputState on the main dispatcher; on failure it marks the
 * entry as FAILED and shows the error.
 */
package app.account.ui

import base.error.Failure
import base.error.Success
import app.transfer.validation.Validation
import app.transfers.redesign.EntryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidationDataFetcher(
    private val viewModel: FennoDexViewModel,
    private val validationData: Validation,
    private val formData: Map<String, String>
) {
    suspend fun fetch() {
        // Does nothing if the launched transfer data has been cleared by the time this runs.
        if (viewModel.launchTransferData == null) {
            return
        }
        val transferId = validationData.transferId
        val endpointUrl = validationData.transactionAction.endpoint
        val result = viewModel.makeTransferUseCase.repository.makeTransfer(transferId, null, null, endpointUrl, formData)
        when (result) {
            is Success -> withContext(Dispatchers.Main) {
                PasswordInputState(viewModel).run()
            }

            is Failure -> {
                viewModel.updateEntryType(EntryType.FAILED)
                viewModel.showError(result.error)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
