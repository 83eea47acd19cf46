/*
 * Runs SmsDialogAlertCollector each time the fragment's view lifecycle reaches RESUMED and cancels
 * it when the lifecycle drops below RESUMED, so events are collected only while the dialog is
 * resumed.
 */
package app.smsdialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class SmsDialogAlertLauncher(private val fragment: SmsRedesignDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = SmsDialogAlertCollector(fragment)
        )
    }
}
