package app.checkout.flow

import app.call.status.UiHelpers
import app.currency3.DomesticError
import app.model.parcel.DomesticErrorState

/**
 * Сохраняет ошибки суммы.
 *
 * @property viewModel Базовый checkout view model.
 * @property command Модель ошибок для сохранения.
 */
class ShippingLoader(
    private val viewModel: FennoDexViewModel,
    private val command: DomesticError
) {
    suspend operator fun invoke() {
        // Writes through quaternaryState, the amount slot also used after an account is selected.
        UiHelpers.saveAmountState(viewModel.quaternaryState, viewModel.savedStateHandle, DomesticErrorState(command))
    }
}
