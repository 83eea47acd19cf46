package async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that background work runs on: QrCodeSpec renders its QR bitmap there
 * (CPU work, so the shared default pool).
 */
object DispatcherProvider {
    val background: CoroutineDispatcher
        get() = Dispatchers.Default
}
