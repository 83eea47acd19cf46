/*
 * Feeds each pasteStateFlow value to a type 0 SmsDialogStateCollector, which shows or hides the
 * paste button.
 */
package app.smsdialog

import app.common.ChangePasswordBinding
import kotlinx.coroutines.CoroutineScope

class SmsDialogStateObserver(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.pasteStateFlow.collect(SmsDialogStateCollector(fragment, binding, 0))
    }
}
