package state

import app.transfer.state.TargetUiEvent
import kotlinx.parcelize.Parcelize

/** The transfer screen's target state before anything is loaded (the view model's initial value). */
@Parcelize
object TargetState : TargetUiEvent()
