package smsdialog

import actions.model.AsyncError
import actions.model.ErrorType
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.executors.SmsDialogs
import app.parcel2.SmsRedesignDialogProcessData
import app.transfers.state.Failure
import kotlinx.coroutines.launch
import sms.SmsDialogError
import sms.SmsDialogState
import sms.SmsDialogSuccess
import sms.redesign.SmsRedesignDialogUiModel

/** Shows the redesigned SMS code dialog in this fragment's child fragment manager, unless one is shown there. */
fun Fragment.showSmsDialog(texts: SmsRedesignDialogUiModel?, processData: SmsRedesignDialogProcessData?) =
    SmsDialogs.showDialogIfAbsent(this, texts, processData)

/**
 * Tells the dialog shown by [showSmsDialog] how its code was checked: success closes it with the success result
 * (SmsDialogs.sendResult); an error clears the code and shows the error in it, as the dialog's own view model does
 * with a server error (app.coroutine2.ResendHandler). Nothing happens when no dialog is shown.
 */
fun Fragment.sendSmsDialogState(state: SmsDialogState) {
    when (state) {
        SmsDialogSuccess -> SmsDialogs.sendResult(childFragmentManager)
        is SmsDialogError -> {
            val viewModel = SmsDialogs.findSmsDialog(childFragmentManager)?.viewModel ?: return
            val type = ErrorType.fromActionType(state.type) ?: ErrorType.SYSTEM
            val error = AsyncError(type, state.code, state.title, state.description, actions = state.actions)
            viewModel.viewModelScope.launch {
                viewModel.setCode("")
                viewModel.validationState.emit(Failure(error))
            }
        }
    }
}
