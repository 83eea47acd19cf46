package state

import app.transfer.state.SourceUiEvent
import kotlinx.parcelize.Parcelize

/** The transfer screen's source state before anything is loaded (the view model's initial value). */
@Parcelize
object SourceState : SourceUiEvent()
