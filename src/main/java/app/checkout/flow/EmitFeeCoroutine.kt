/*
 * Computes the fee for the view model's current amount and currency and emits it as an event; a
 * null fee emits nothing.
 */
package app.checkout.flow

import app.events.FeeAction

class EmitFeeCoroutine(private val viewModel: FennoDexViewModel) {

    suspend fun execute() {
        with(viewModel) {
            val feeUiModel = calculateFee(getAmount(), getCurrency())
            feeUiModel?.let { emitterEvents.emit(FeeAction(feeUiModel = feeUiModel)) }
        }
    }
}
