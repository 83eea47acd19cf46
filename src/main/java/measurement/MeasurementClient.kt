/*
 * Wraps the platform MeasurementManager in suspend functions. Source, trigger and status calls
 * resume through an OutcomeReceiverAdapter built from the continuation. Web and deletion calls
 * delegate to MeasurementCompat instead.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import compat.MeasurementCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.OutcomeReceiverAdapter

class MeasurementClient(context: Context) {

    /**
     * The !! makes construction throw if the system service is unavailable.
     */
    @JvmField
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)!!

    suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
        suspendCancellableCoroutine { MeasurementCompat.failDeleteRegistrations() }

    suspend fun getMeasurementApiStatus(): Int =
        suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(CallbackExecutor(0), OutcomeReceiverAdapter(cont))
        }

    suspend fun registerWebSource(request: WebSourceRegistrationRequest): Unit =
        suspendCancellableCoroutine { MeasurementCompat.failRegisterWebSource() }

    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        // The resumed value is discarded, so callers see only completion or an exception.
        suspendCancellableCoroutine<Any?> { cont ->
            measurementManager.registerSource(
                uri, inputEvent, CallbackExecutor(0), OutcomeReceiverAdapter(cont)
            )
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any?> { cont ->
            measurementManager.registerTrigger(
                uri, CallbackExecutor(0), OutcomeReceiverAdapter(cont)
            )
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest): Unit =
        suspendCancellableCoroutine { MeasurementCompat.failRegisterWebTrigger() }
}
