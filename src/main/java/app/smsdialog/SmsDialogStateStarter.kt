/*
 * Restarts SmsDialogStateObserver each time the view lifecycle reaches RESUMED and cancels it
 * below RESUMED, so the paste button updates only while the dialog is resumed.
 */
package app.smsdialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common.ChangePasswordBinding
import kotlinx.coroutines.CoroutineScope

class SmsDialogStateStarter(
    private val fragment: SmsRedesignDialog,
    private val binding: ChangePasswordBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = SmsDialogStateObserver(fragment, binding)
        )
    }
}
