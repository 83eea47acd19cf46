package app.checkout.flow

import app.call.status.UiHelpers
import app.currency3.DomesticError
import app.model.parcel.DomesticErrorsUiState

/**
 * Сохраняет ошибки получателя.
 *
 * @property viewModel Базовый checkout view model.
 * @property command Модель ошибок для сохранения.
 */
class AddressLoader(
    private val viewModel: FennoDexViewModel,
    private val command: DomesticError
) {
    suspend operator fun invoke() {
        // Writes through secondaryState, the same slot that holds the target account state, so
        // these errors replace it.
        UiHelpers.saveTargetState(viewModel.secondaryState, viewModel.savedStateHandle, DomesticErrorsUiState(command))
    }
}
