/*
 * Emits message as PaymentSuccess into mutableRegionState; a Message2 that is not a ThankYouPage
 * throws ClassCastException.
 */
package app.alipay2

import app.wallet.state.PaymentSuccess
import alipay.model.Message2
import alipay.model.ThankYouPage

internal suspend fun ShowBillingMessageJob(
    viewModel: AlipayViewModel,
    message: Message2
) {
    viewModel.mutableRegionState.emit(
        PaymentSuccess(message as ThankYouPage)
    )
}
