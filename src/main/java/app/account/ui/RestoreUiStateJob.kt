/*
 * Rebuilds the transfer screen's UI flows from the view model's saved state handle. It reads five
 * keys and emits one value per flow in a fixed order: data, source, target, amount, then confirm
 * effect.
 */
package app.account.ui

import app.parcel12.IdleAction as ConfirmEffectNone
import app.parcel12.ParcelableEntity as ConfirmEffectState
import app.transfer.state.AccountState
import app.transfer.state.AmountState
import app.transfer.state.DataLoad
import app.transfer.state.SourceUiEvent
import app.transfer.state.TargetUiEvent
import app.transfer.state.TransferDetails

class RestoreUiStateJob(private val viewModel: FennoDexViewModel) {
    // Restores each UI state from the saved state handle, falling back to the current values
    suspend operator fun invoke() {
        val uiStateData = viewModel.savedStateHandle.get<TransferDetails>("kz.garroro.mobile.UI_STATE_DATA")

        viewModel.uiStateData.emit(
            uiStateData ?: viewModel.uiStateData.value
        )

        val sourceAccountState = viewModel.savedStateHandle.get<SourceUiEvent>("kz.garroro.mobile.UI_SOURCE_STATE")
        viewModel.uiSourceState.emit(sourceAccountState ?: AccountState(ownAccountUiModel = viewModel.getSourceAccount()?.let { mapToModel(entity = it) }))

        val targetAccountState = viewModel.savedStateHandle.get<TargetUiEvent>("kz.garroro.mobile.UI_TARGET_STATE")
        viewModel.uiTargetState.emit(targetAccountState ?: DataLoad(ownAccountUiModel = viewModel.getTargetAccount()?.let { mapToModel(entity = it) }))

        val amountState = viewModel.savedStateHandle.get<AmountState>("kz.garroro.mobile.UI_AMOUNT_STATE")
        // The amount fallback comes from uiAmountStateFlow, not from uiAmountState itself.
        viewModel.uiAmountState.emit(amountState ?: viewModel.uiAmountStateFlow.value)

        val confirmEffectState = viewModel.savedStateHandle.get<ConfirmEffectState>("kz.garroro.mobile.UI_CONFIRM_EFFECT_STATE")
        // With nothing saved, the confirm effect resets to the idle action rather than keeping an
        // earlier value.
        viewModel.uiConfirmEffectState.emit(confirmEffectState ?: ConfirmEffectNone)
    }
}
