/*
 * Suspends until the event is emitted into the view model's _events flow.
 */
package face_check.presentation

import app.facecheck.event.FaceCheckEvent

internal suspend fun FaceCheckViewModel.emitEvent(event: FaceCheckEvent) {
    _events.emit(event)
}
