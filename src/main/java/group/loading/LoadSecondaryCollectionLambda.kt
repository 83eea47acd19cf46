/*
 * Collects interactions from the InteractionSource into an AttributeChangeListener that gets a new
 * empty list, the shared state holder and 1, where the primary loader passes 0.
 */
package group.loading

import androidx.compose.foundation.interaction.InteractionSource
import kotlinx.coroutines.CoroutineScope
import state.MutableStateHolder

internal class LoadSecondaryCollectionLambda(
    private val interactionSource: InteractionSource,
    private val state: MutableStateHolder
) {

    suspend operator fun CoroutineScope.invoke() {
        // A new listener and list are made on each call, so separate calls never share a list.
        interactionSource.interactions.collect(
            AttributeChangeListener(
                mutableListOf(),
                state,
                1
            )
        )
    }
}
