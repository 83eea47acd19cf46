package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers background work runs on: [io] for blocking I/O (network, files, preferences). */
object DispatcherProvider {
    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
