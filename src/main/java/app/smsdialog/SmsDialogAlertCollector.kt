/*
 * Suspending block that feeds each item of the fragment view model's eventStream to an
 * EventCollector made with the fragment and 17.
 */
package app.smsdialog

import app.callbacks.StateHandler as EventCollector
import kotlinx.coroutines.CoroutineScope

class SmsDialogAlertCollector(private val fragment: SmsRedesignDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.eventStream.collect(EventCollector(fragment, 17))
    }
}
