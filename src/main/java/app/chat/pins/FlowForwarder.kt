/*
 * Collects the wrapped binding's calendar state flow, handing each value to a StateHandler built
 * from the given scope and binding.
 */
package app.chat.pins

import app.calendar.Calendar
import app.callbacks.StateHandler
import kz.garroro.mobile.modules.transfers.main.model.Transfer
import kotlinx.coroutines.CoroutineScope

class FlowForwarder(private val binding: Transfer) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        (binding.calendar as Calendar).state.flow.collect(StateHandler(scope, binding))
    }
}
