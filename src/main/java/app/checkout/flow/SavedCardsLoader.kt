package app.checkout.flow

import app.call.status.UiHelpers
import app.currency3.DomesticErrors
import app.model.parcel.DomesticErrorsState

/**
 * Сохраняет ошибки источника отправления.
 *
 * @property viewModel Базовый checkout view model.
 * @property command Модель ошибок для сохранения.
 */
class SavedCardsLoader(
    private val viewModel: FennoDexViewModel,
    private val command: DomesticErrors
) {
    suspend operator fun invoke() {
        // Writes the errors through tertiaryState, the same slot that holds the source account
        // state, so they replace it.
        UiHelpers.saveSourceState(viewModel.tertiaryState, viewModel.savedStateHandle, DomesticErrorsState(command))
    }
}
