package face_check.presentation.intent

import face_check.mvi.FaceCheckIntent

/** The agreement link was tapped: open the agreement and close the screen. */
object FaceCheckAction : FaceCheckIntent()
