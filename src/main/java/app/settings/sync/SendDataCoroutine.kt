package app.settings.sync

import app.phone.PhoneNumber

/**
 * Coroutine that sends the given PhoneNumber to the view model's flow.
 */
class SendDataCoroutine(
    private val viewModel: FormViewModel,
    private val data: PhoneNumber
) {
    /**
     * Emits the stored number unchanged, with the same null first argument as the sync coroutine.
     */
    suspend operator fun invoke() {
        viewModel.flow.value = data
    }
}
