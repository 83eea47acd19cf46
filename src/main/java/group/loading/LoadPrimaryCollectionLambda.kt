/*
 * Collects interactions from the InteractionSource into an AttributeChangeListener built from a
 * new empty list, the shared state holder and 0.
 */
package group.loading

import androidx.compose.foundation.interaction.InteractionSource
import kotlinx.coroutines.CoroutineScope
import state.MutableStateHolder

internal class LoadPrimaryCollectionLambda(
    private val interactionSource: InteractionSource,
    private val state: MutableStateHolder
) {

    suspend operator fun CoroutineScope.invoke() {
        // collect suspends, so invoke returns only when the flow ends or the coroutine is
        // cancelled.
        interactionSource.interactions.collect(
            AttributeChangeListener(mutableListOf(), state, 0)
        )
    }
}
