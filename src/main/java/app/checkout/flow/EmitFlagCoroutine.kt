/*
 * Emits one single-flag state event carrying the enabled value given at construction.
 */
package app.checkout.flow

import app.events.SingleFlagState

class EmitFlagCoroutine(
    private val viewModel: FennoDexViewModel,
    private val enabled: Boolean
) {

    suspend fun execute() {
        viewModel.emitterEvents.emit(SingleFlagState(enabled))
    }
}
