package event

import app.facecheck.event.FaceCheckEvent
import kotlinx.parcelize.Parcelize

/**
 * The face check process finished: the submit view model sends it once the last step's photos
 * were accepted (after SendCompleteEvent).
 */
@Parcelize
object ProcessDoneEvent : FaceCheckEvent()
