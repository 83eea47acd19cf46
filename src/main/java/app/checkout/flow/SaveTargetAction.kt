package app.checkout.flow

import kotlinx.coroutines.CoroutineScope

/**
 * The block a card scan launches on the view model's scope when the transfer's target is a domestic
 * card (app.config4.ReferenceFunctionAdapter): the scanned card number goes into the target account,
 * which is saved ([updateFileNameAction]), as saveSourceAction does for the source.
 */
class SaveTargetAction(
    private val viewModel: FennoDexViewModel,
    private val cardNumber: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateFileNameAction(cardNumber)
    }
}
