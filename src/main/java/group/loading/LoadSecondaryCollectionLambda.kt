package group.loading

import kotlinx.coroutines.CoroutineScope
import state.MutableStateHolder

internal class LoadSecondaryCollectionLambda(
    private val interactionSource: InteractionSource,
    private val state: MutableStateHolder
) {

    /**
     * Same as the primary loader but passes index 1, so updates land in the secondary collection.
     */
    suspend operator fun CoroutineScope.invoke() {
        interactionSource.itemGroup.load(
            AttributeChangeListener(
                mutableListOf(),
                state,
                1
            )
        )
    }
}
