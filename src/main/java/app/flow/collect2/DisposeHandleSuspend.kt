/*
 * Emits one interaction into the source and then disposes the optional handle. The handle is
 * released only after emit returns, and not at all if emit throws.
 */
package app.flow.collect2

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.DisposableHandle

class DisposeHandleSuspend(
    @JvmField val source: MutableInteractionSource,
    @JvmField val item: Interaction,
    @JvmField val handle: DisposableHandle?,
) {
    suspend fun invoke() {
        // Emit the item, then release the handle
        source.emit(item)

        handle?.dispose()
    }
}
