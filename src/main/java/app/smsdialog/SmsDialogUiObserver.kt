/*
 * Feeds resendStateFlow to a type 1 SmsDialogStateCollector, which switches between the countdown
 * text and the resend button.
 */
package app.smsdialog

import app.common.ChangePasswordBinding
import kotlinx.coroutines.CoroutineScope

class SmsDialogUiObserver(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.resendStateFlow.collect(SmsDialogStateCollector(fragment, binding, 1))
    }
}
