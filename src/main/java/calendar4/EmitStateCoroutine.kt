/*
 * Emits a CalendarClosedEffect with a null argument to the view model's stateChannel when run.
 */
package calendar4

import calendar3.CalendarClosedEffect

class EmitStateCoroutine(private val viewModel: CalendarViewModel    ) {
    suspend fun run(){
        viewModel.stateChannel.emit(CalendarClosedEffect(null))
    }
}
