package app.facecheck.event

import kotlinx.parcelize.Parcelize

/**
 * Event published when a face check dialog action closes the check; [Default] carries no data.
 */
sealed class FaceCheckDialogAction : FaceCheckEvent() {
    @Parcelize
    object Default : FaceCheckDialogAction()
}
