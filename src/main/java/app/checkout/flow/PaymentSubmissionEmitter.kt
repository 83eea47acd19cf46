package app.checkout.flow

import app.events.AlertAction
import base.error.BaseError

/**
 * Публикует событие алерта с деталями ошибки.
 *
 * @property viewModel Базовый checkout view model.
 * @property accountId Ключ алерта.
 * @property paymentData Детали ошибки для алерта.
 */
class PaymentSubmissionEmitter(
    private val viewModel: FennoDexViewModel,
    private val accountId: String,
    private val paymentData: BaseError
) {
    suspend operator fun invoke() {
        // The alert carries no items, only the key and the error details.
        viewModel.emitterEvents.emit(AlertAction(alertKey = accountId, items = null, alertDetails = paymentData))
    }
}
