package app.flow.collect2

import kotlinx.coroutines.DisposableHandle

/**
 * Holds an item to send and an optional handle released afterwards.
 */
class DisposeHandleSuspend(
    @JvmField val source: n0.k_2,
    @JvmField val item: n0.j_2,
    @JvmField val handle: DisposableHandle?,
) {
    suspend fun invoke() {
        // Emit the item, then release the handle
        source.a(item)

        // Released only after sending returns; if sending throws, the handle is not disposed.
        handle?.dispose()
    }
}
