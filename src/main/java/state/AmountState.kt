package state

import app.transfer.state.AccountPickEvent
import kotlinx.parcelize.Parcelize

/** The transfer screen's amount state before anything is loaded (the view model's initial value). */
@Parcelize
object AmountState : AccountPickEvent()
