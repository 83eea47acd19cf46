package app.qr.coroutines

import actions.model.AsyncError
import kotlinx.coroutines.CoroutineScope
import kz.garroro.qr.flow.QrFlow

/**
 * The task (a suspend CoroutineScope block) QrFlow launches on its activity's actor when a screen is on the back stack: it hands the error to the
 * collectors of QrFlow.asyncErrorEvent (the scanners) by emitting it into the flow's _asyncErrorEvent.
 */
class AsyncErrorCollector(
    private val target: QrFlow,
    private val error: AsyncError,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        target._asyncErrorEvent.emit(error)
    }
}
