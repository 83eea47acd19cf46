/*
 * Feeds validationStateFlow to a type 2 SmsDialogStateCollector, which takes the validation branch
 * that handles code updates, progress and failures.
 */
package app.smsdialog

import app.common.ChangePasswordBinding
import kotlinx.coroutines.CoroutineScope

class SmsDialogTimerObserver(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.validationStateFlow.collect(SmsDialogStateCollector(fragment, binding, 2))
    }
}
