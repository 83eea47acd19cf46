package event

import app.facecheck.event.Amount
import kotlinx.parcelize.Parcelize

/**
 * The user left the face check with the back press: the submit view model posts it on the
 * LoadingResult the camera screen's back press sends.
 */
@Parcelize
object Note : Amount(null)
