package event

import app.facecheck.event.Amount
import kotlinx.parcelize.Parcelize

/**
 * The face check process finished: the submit view model posts it after ProcessDoneEvent, once the
 * last step's photos were accepted.
 */
@Parcelize
object ResultAmount : Amount(null)
