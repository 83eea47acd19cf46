package app.checkout.flow

import app.call.status.UiHelpers
import app.currency3.TransferAnalyticsData
import app.events.IconAction
import base.error.Failure
import base.error.Success

/**
 * Проверяет карту и отправляет событие с иконкой метода оплаты.
 *
 * @property viewModel Базовый checkout view model.
 * @property sourceId Идентификатор источника для проверки карты.
 * @property request Данные для обработки ошибки.
 */
class PaymentMethodSubmitter(
    private val viewModel: FennoDexViewModel,
    private val sourceId: String,
    private val request: TransferAnalyticsData
) {
    suspend operator fun invoke() {
        // Needs both the target card number and sourceId; if the target has no card number,
        // nothing is validated and no event is sent.
        val (encryptedCardNumber, sourceCardId) = UiHelpers.pairIfNotNull(viewModel.getTargetAccount()?.cardNumber, sourceId) ?: return

        when (val result =
            viewModel.validateCardNumberUseCase(
                cardNumber = encryptedCardNumber,
                inputMethod = viewModel.getSourceAccount()?.requisiteInputMethod ?: viewModel.getTargetAccount()?.requisiteInputMethod ?: "manual-card",
                sourceId = sourceCardId
            )) {
            is Failure -> viewModel.handleAsyncError(result.error, request)
            is Success -> viewModel.emitterEvents.emit(IconAction(result.data.iconUrl, result.data.banner))
        }
    }
}
