package app.flow.collectors

import kotlinx.coroutines.delay
import app.transfer.model3.CardInputTracker

// Waits 500 ms, then passes the key and tracker to the view model.
class DelayedUpdateCoroutine(
    val fragment: CardTransferFragment,
    val key: String,
    val value: String,
) {
    suspend fun run() {
        // Sends the card number only if the coroutine is not cancelled during the delay.
        delay(500)
        fragment.viewModel.submitCardNumber(key, value)
    }
}
