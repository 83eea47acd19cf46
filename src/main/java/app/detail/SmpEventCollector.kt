/*
 * Turns the view model's event channel into a flow and collects it with an EmitDispatcher until
 * the channel closes.
 */
package app.detail

import app.flow.dispatch.EmitDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

class SmpEventCollector internal constructor(

  private val scope: CoroutineScope,

  private val viewModel: SmpViewModel

) {

  suspend fun collect() = viewModel.events.receiveAsFlow().collect(EmitDispatcher(5, viewModel, scope))

}
