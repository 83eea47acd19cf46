package face_check.presentation.intent

import face_check.mvi.FaceCheckIntent

/** The error screen was closed: load the scenarios again. */
object FaceCheckErrorAction : FaceCheckIntent()
