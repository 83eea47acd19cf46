/*
 * Restarts SmsDialogUiObserver each time the view lifecycle reaches RESUMED and cancels it below
 * RESUMED, so the resend timer and button update only while resumed.
 */
package app.smsdialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common.ChangePasswordBinding
import kotlinx.coroutines.CoroutineScope

class SmsDialogUiStarter(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = SmsDialogUiObserver(fragment, binding)
        )
    }
}
