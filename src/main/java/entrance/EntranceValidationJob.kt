/*
 * Suspending job that collects the dialog flow's async error stream into a collector bound to the
 * same dialog, and returns at once if the flow or stream is null.
 */
package entrance

import app.lambdas.FlowCollectorLambda
import kotlinx.coroutines.CoroutineScope

class EntranceValidationJob(
    val owner: PinCodeDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pinCodeDialog = owner
        val flow = pinCodeDialog.flow ?: return
        val asyncErrorStateFlow = flow.asyncErrorStateFlow ?: return
        asyncErrorStateFlow.collect(FlowCollectorLambda(pinCodeDialog, 28))
    }
}
