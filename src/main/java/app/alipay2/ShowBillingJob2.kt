/*
 * Wraps message in LoadSuccessResult and emits it to mutableRegionState; a message that is not a
 * PaymentCode fails the cast.
 */
package app.alipay2

import app.wallet.state.LoadSuccessResult
import alipay.model.Message2
import alipay.model.PaymentCode

internal suspend fun ShowBillingJob2(
    viewModel: AlipayViewModel,
    message: Message2
) {
    viewModel.mutableRegionState.emit(
        LoadSuccessResult(message as PaymentCode)
    )
}
